package vn.belnevio.core;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.io.Connector;
import javax.microedition.pim.Contact;
import javax.microedition.pim.ContactList;
import javax.microedition.pim.PIM;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.TextMessage;

import unnamed.SmsMessage;

/**
 * Sends text messages one at a time, in the order they were queued, and loads the phone's
 * contacts.
 */
public final class SmsService
{
	private final Vector queue = new Vector();

	/**
	 * Queues the message; it is sent once those before it have gone.
	 */
	public final void send(String recipient, String text)
	{
		synchronized (queue) {
			queue.addElement(new SmsMessage(recipient, text));
			// Size 1 means the queue was empty, so nothing is in flight and this message must be
			// started here.
			if (queue.size() == 1) {
				sendFirst();
			}
		}
	}

	/**
	 * Takes the sent message off the queue and sends the next.
	 */
	static void onSmsSent(SmsService owner, SmsMessage sms)
	{
		synchronized (owner.queue) {
			// Removal is by identity, as SmsMessage keeps Object.equals, so two equal texts to one
			// number stay distinct.
			owner.queue.removeElement(sms);
			if (owner.queue.size() > 0) {
				owner.sendFirst();
			}
		}
	}

	private void sendFirst()
	{
		final SmsMessage sms = (SmsMessage)queue.firstElement();
		final SmsSentCallback callback = new SmsSentCallback(this, sms.getText(), sms.getRecipient(), sms);
		new Thread() {
			public void run()
			{
				try {
					MessageConnection connection = (MessageConnection)Connector.open("sms://" + sms.getRecipient());
					try {
						TextMessage message = (TextMessage)connection.newMessage(MessageConnection.TEXT_MESSAGE);
						message.setPayloadText(sms.getText());
						connection.send(message);
					} finally {
						// The connection is closed even when send throws, and that exception still
						// reaches onError.
						connection.close();
					}
				} catch (Exception e) {
					callback.onError(e);
					return;
				}
				callback.onMessageSent();
			}
		}.start();
	}

	/**
	 * Reads the contacts that have a name and a number, as name to number.
	 */
	public final void loadContacts()
	{
		ContactsCallback callback = new ContactsCallback(this);
		Hashtable contacts = new Hashtable();
		try {
			ContactList list = (ContactList)PIM.getInstance().openPIMList(PIM.CONTACT_LIST, PIM.READ_ONLY);
			for (Enumeration e = list.items(); e.hasMoreElements();) {
				Contact contact = (Contact)e.nextElement();
				if (contact.countValues(Contact.FORMATTED_NAME) > 0 && contact.countValues(Contact.TEL) > 0) {
					// Only the first name and number are used, and a later contact with the same
					// name replaces an earlier one.
					contacts.put(contact.getString(Contact.FORMATTED_NAME, 0), contact.getString(Contact.TEL, 0));
				}
			}
			list.close();
		} catch (Exception e) {
			callback.onError(e);
			return;
		}
		callback.onContactsLoaded(contacts);
	}
}
