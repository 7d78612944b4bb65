/*
 * Checks SmsService through the program's log. Queued messages go out one at a time, each
 * confirmed before the next is sent, and contacts are read from the shared PIM contact list.
 */
package vn.belnevio.core;

import static org.junit.Assert.*;

import javax.microedition.pim.Contact;
import javax.microedition.pim.ContactList;
import javax.microedition.pim.PIM;

import org.junit.BeforeClass;
import org.junit.Test;

import unnamed.Phone;

public class SmsServiceTest
{
	@BeforeClass
	public static void startPhone() throws Exception
	{
		Phone.start();
	}

	@Test
	public void sendsQueuedMessagesInOrder() throws Exception
	{
		SmsService service = new SmsService();
		service.send("0901", "Xin chào");
		service.send("0902", "Hai");
		// Waiting for the last confirmation means both sends are done. The indexes below then
		// check the order: send, confirm, send.
		Phone.waitFor(() -> Phone.log().contains("Message: Đã gửi tin nhắn \"Hai\" cho 0902"));
		String log = Phone.log();
		int first = log.indexOf("SMS sent to sms://0901: Xin chào");
		assertTrue(first >= 0);
		assertTrue(log.indexOf("Message: Đã gửi tin nhắn \"Xin chào\" cho 0901") > first);
		assertTrue(log.indexOf("SMS sent to sms://0902: Hai") > log.indexOf("Message: Đã gửi tin nhắn \"Xin chào\" cho 0901"));
		// The queue is empty again, so a new message goes at once.
		service.send("0903", "Ba");
		Phone.waitFor(() -> Phone.log().contains("Message: Đã gửi tin nhắn \"Ba\" cho 0903"));
	}

	@Test
	public void loadContactsReportsHowManyThereAre() throws Exception
	{
		// The PIM stub returns one list for the whole JVM, so contacts added here stay there for
		// later tests.
		ContactList list = (ContactList) PIM.getInstance().openPIMList(PIM.CONTACT_LIST, PIM.READ_ONLY);
		String[][] people = {{"An", "0901"}, {"Binh", "0902"}, {"No number", null}};
		for (int i = 0; i < people.length; i++) {
			Contact contact = list.createContact();
			contact.addString(Contact.FORMATTED_NAME, 0, people[i][0]);
			if (people[i][1] != null) {
				contact.addString(Contact.TEL, 0, people[i][1]);
			}
			contact.commit();
		}
		new SmsService().loadContacts();
		// Three contacts are added but one has no TEL value, so 2 is expected.
		assertTrue(Phone.log().contains("Message: got 2 contacts"));
	}
}
