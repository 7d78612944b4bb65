/*
 * Keeps each field's values in the order they were added, and adds itself to its list on commit.
 */
package javax.microedition.pim;

import java.util.Hashtable;
import java.util.Vector;

/**
 * Stand-in for the PIM API's contact: string values by field, joining its list on commit.
 */
public final class Contact
{
	public static final int FORMATTED_NAME = 105;
	public static final int TEL = 115;
	private final ContactList list;
	private final Hashtable fields = new Hashtable();

	Contact(ContactList list)
	{
		this.list = list;
	}

	/**
	 * The attributes argument is dropped here; in the PIM API each value keeps its attributes.
	 */
	public void addString(int field, int attributes, String value)
	{
		Integer key = new Integer(field);
		if (!fields.containsKey(key)) {
			fields.put(key, new Vector());
		}
		((Vector)fields.get(key)).addElement(value);
	}

	public int countValues(int field)
	{
		Vector values = (Vector)fields.get(new Integer(field));
		return values == null ? 0 : values.size();
	}

	public String getString(int field, int index)
	{
		// A field with no values throws NullPointerException here, where the PIM API throws
		// IndexOutOfBoundsException.
		return (String)((Vector)fields.get(new Integer(field))).elementAt(index);
	}

	public void commit()
	{
		list.commit(this);
	}
}
