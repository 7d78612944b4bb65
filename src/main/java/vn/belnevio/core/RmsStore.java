/*
 * Wraps one named MIDP RecordStore: open creates it if absent, close releases it, and getRecords
 * reads it while open. Errors are caught; after a failed open store stays null, so getRecords
 * returns an empty Vector.
 */
package vn.belnevio.core;

import java.util.Vector;

import javax.microedition.rms.InvalidRecordIDException;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

import org.kalmeo.kuix.core.KuixMIDlet;

/**
 * A record store of the phone, created when it does not exist yet.
 */
public final class RmsStore
{
	private final String name;
	private RecordStore store;

	public RmsStore(String name)
	{
		this.name = name;
	}

	public final void open()
	{
		try {
			store = RecordStore.openRecordStore(name, true);
		} catch (RecordStoreException e) {
			KuixMIDlet.a((Object)("Record store " + name + " not opened: " + e));
		}
	}

	public final void close()
	{
		try {
			if (store != null) {
				store.closeRecordStore();
				// Cleared only after a successful close; a failed close keeps the store
				// referenced.
				store = null;
			}
		} catch (RecordStoreException e) {
			KuixMIDlet.a((Object)("Record store " + name + " not closed: " + e));
		}
	}

	/**
	 * @return the records as byte[], in the order they were added; empty when the store is not open
	 */
	public final Vector getRecords()
	{
		Vector records = new Vector();
		if (store != null) {
			try {
				// Record ids start at 1 and are never reused, so ids 1 to getNextRecordID minus 1
				// cover every record; deleted ids throw and are skipped.
				for (int id = 1; id < store.getNextRecordID(); id++) {
					try {
						records.addElement(store.getRecord(id));
					} catch (InvalidRecordIDException e) {
						// A deleted record.
					}
				}
			} catch (RecordStoreException e) {
				KuixMIDlet.a((Object)("Record store " + name + " not read: " + e));
			}
		}
		return records;
	}
}
