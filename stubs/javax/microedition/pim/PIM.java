/*
 * One static instance owns one contact list for the JVM.
 */
package javax.microedition.pim;

/**
 * Stand-in for the PIM API, which MicroEmulator does not serve: the phone's contact book, a
 * device. It holds one contact list, kept while the program runs.
 */
public final class PIM
{
	public static final int CONTACT_LIST = 1;
	public static final int READ_ONLY = 1;
	private static final PIM instance = new PIM();
	private final ContactList contacts = new ContactList();

	public static PIM getInstance()
	{
		return instance;
	}

	/**
	 * Type and mode are ignored and the same list always comes back; the PIM API checks both.
	 */
	public ContactList openPIMList(int type, int mode)
	{
		return contacts;
	}
}
