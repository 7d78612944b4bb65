/*
 * Handles a contacts load for its SmsService: success reports only the contact count, and failure
 * prints the stack trace.
 */
package vn.belnevio.core;

import java.util.Hashtable;

import org.kalmeo.kuix.core.KuixMIDlet;

public class ContactsCallback {
	final SmsService owner;
	
	public void onContactsLoaded(Hashtable contacts) {
		KuixMIDlet.c().a("got " + contacts.size() + " contacts");
		
	}
	
	public void onError(Exception e) {
		e.printStackTrace();
	}
	
	ContactsCallback(SmsService service) {
		this.owner = service;
	}
}
