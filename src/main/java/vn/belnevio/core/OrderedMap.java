/*
 * Pairs a Hashtable for lookup with a Vector recording first-insertion order; Hashtable rejects
 * null keys and values.
 */
package vn.belnevio.core;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * A map whose keys and values are enumerated in insertion order, in step. Putting a key again
 * replaces its value and keeps its place.
 */
public final class OrderedMap
{
	private final Hashtable values = new Hashtable();
	private final Vector keys = new Vector();

	public final synchronized void put(Object key, Object value)
	{
		// Hashtable.put returns the old value, so only new keys are appended: put(a,1), put(b,2),
		// put(a,3) enumerates a, b with values 3, 2.
		if (values.put(key, value) == null) {
			keys.addElement(key);
		}
	}

	public final Object get(Object key)
	{
		return values.get(key);
	}

	public final Enumeration keys()
	{
		return keys.elements();
	}

	public final synchronized Enumeration values()
	{
		// Builds a snapshot, so later puts leave an enumeration already returned unchanged.
		Vector ordered = new Vector(keys.size());
		for (int i = 0; i < keys.size(); i++) {
			ordered.addElement(values.get(keys.elementAt(i)));
		}
		return ordered.elements();
	}

	public final int size()
	{
		return keys.size();
	}
}
