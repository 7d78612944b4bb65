package org.microemu.cldc.sms;

import java.io.IOException;

import javax.wireless.messaging.Message;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.TextMessage;

import org.microemu.microedition.io.ConnectionImplementation;

/**
 * Stand-in for the phone's SMS radio, a device: MicroEmulator's Connector opens it for "sms://"
 * URLs. Sending a message logs it.
 */
public final class Connection implements MessageConnection, ConnectionImplementation
{
	private String address;

	public javax.microedition.io.Connection openConnection(String name, int mode, boolean timeouts)
	{
		address = name;
		return this;
	}

	/**
	 * Ignores the type; JSR 120 also gives binary messages.
	 */
	public Message newMessage(String type)
	{
		return new TextMessage() {
			private String text;

			public void setPayloadText(String text)
			{
				this.text = text;
			}

			public String getPayloadText()
			{
				return text;
			}
		};
	}

	/**
	 * Only prints; a JSR 120 connection transmits it.
	 */
	public void send(Message message) throws IOException
	{
		System.out.println("SMS sent to " + address + ": " + ((TextMessage)message).getPayloadText());
	}

	public void close()
	{
	}
}
