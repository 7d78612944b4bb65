/*
 * Holds each committed contact once, in commit order.
 */
package javax.microedition.pim;

import java.util.Enumeration;
import java.util.Vector;

/**
 * Stand-in for the PIM API's contact list: holds the contacts committed to it.
 */
public final class ContactList
{
	private final Vector items = new Vector();

	public Contact createContact()
	{
		return new Contact(this);
	}

	void commit(Contact contact)
	{
		if (!items.contains(contact)) {
			items.addElement(contact);
		}
	}

	public Enumeration items()
	{
		return items.elements();
	}

	/**
	 * close does nothing here; in the PIM API, later calls on a closed list throw.
	 */
	public void close()
	{
	}
}
