/*
 * Holds one JSON object as an ordered map from names to values, and writes it back out as JSON
 * text in the map's own key order. The typed putters box primitives before storing them. The typed
 * getters convert through the stored value's string form, so a number stored as a Long can be read
 * as an int, a long, a double or a string. isNull tests a stored value against one shared
 * NullMarker instance.
 */
package unnamed;

import java.util.Enumeration;

import vn.belnevio.core.OrderedMap;

/**
 * Json object
 * 
 */
public final class JsonObject implements JsonValue
{
	/**
	 * One marker shared by all objects; isNull compares stored values against it.
	 */
	private static Object NULL_MARKER = new NullMarker((byte) 0);

	private OrderedMap values;

	/**
	 * Constructor
	 */
	public JsonObject()
	{
		values = new OrderedMap();
	}


	public final void putLong(String name, long val)
	{
		values.put(name, new Long(val));
	}

	/**
	 * @param key
	 * @param value
	 */
	public final void put(String key, Object value)
	{
		// A null value is dropped rather than stored, so any existing entry under the key keeps
		// its old value.
		if (value != null) {
			values.put(key, value);
		}
	}


	public final void putInt(String name, int val)
	{
		values.put(name, new Integer(val));
	}

	public final void putBoolean(String name, boolean val)
	{
		values.put(name, new Boolean(val));
	}

	/**
	 * @param key
	 * @return value
	 */
	public final Object get(String key)
	{
		return values.get(key);
	}

	public final Enumeration keys()
	{
		return values.keys();
	}

	public final void writeTo(StringBuffer buffer)
	{
		Enumeration keys = keys();
		Enumeration vals = values.values();
		buffer.append('{');
		while (keys.hasMoreElements()) {
			final String key = (String)keys.nextElement();
			// Keys and values are walked side by side, so this relies on the map listing both in
			// the same order.
			final Object val = vals.nextElement();
			JsonUtil.writeString(key, buffer);
			buffer.append(':');
			if (val instanceof JsonValue) {
				((JsonValue)val).writeTo(buffer);
			} else {
				JsonUtil.writeValue(val, buffer);
			}
			// Commas go only between entries: two entries give {k1:v1,k2:v2}-shaped text with no
			// trailing comma, and an empty map gives {}.
			if (keys.hasMoreElements()) {
				buffer.append(',');
			}
		}
		buffer.append('}');
	}

	public final String toString()
	{
		StringBuffer buffer = new StringBuffer();
		writeTo(buffer);
		return buffer.toString();
	}

	/**
	 * @param key
	 * @return value
	 */
	public final String getString(String key)
	{
		// If get yields null for the key, this getter and the other string-based getters throw
		// NullPointerException.
		return get(key).toString();
	}

	/**
	 * @param key
	 * @return value
	 */
	public final boolean getBoolean(String key)
	{
		return JsonUtil.isTrue(get(key).toString());
	}

	/**
	 * @param key
	 * @return value
	 */
	public final double getDouble(String key)
	{
		return Double.parseDouble(get(key).toString());
	}

	public final int getInt(String key)
	{
		// Reads the string form, so a stored Long 42 returns 42, while non-numeric text or a value
		// outside int range throws NumberFormatException.
		return Integer.parseInt(get(key).toString());
	}

	/**
	 * @param key
	 * @return value
	 */
	public final JsonObject getObject(String key)
	{
		return (JsonObject)get(key);
	}

	public final JsonArray getArray(String key)
	{
		return (JsonArray)get(key);
	}

	public final long getLong(String key)
	{
		return Long.parseLong(get(key).toString());
	}

	public final boolean isNull(String key)
	{
		// A null key is not looked up; null is passed straight to the marker's equals.
		return NULL_MARKER.equals(key == null ? null : values.get(key));
	}
}
