/*
 * Holds one SMS's text, recipient and message object; success builds a confirmation naming both,
 * and errors only print a stack trace.
 */
package vn.belnevio.core;

import org.kalmeo.kuix.core.KuixMIDlet;

import unnamed.SmsMessage;

public class SmsSentCallback {
	final SmsService owner;
	private final String message;
	private final String recipient;
	private final SmsMessage sms;
	
	public void onMessageSent() {
		KuixMIDlet.c().a("Đã gửi tin nhắn \"" + message + "\" cho " + recipient);
		// Hands the sent message back to the owning service.
		SmsService.onSmsSent(owner, sms);
	}
	
	public void onError(Exception e) {
		e.printStackTrace();	
	}
	
	SmsSentCallback(SmsService service, String message, String recipient, SmsMessage sms) {
		this.owner = service;
		this.message = message;
		this.recipient = recipient;
		this.sms = sms;
	}
}
