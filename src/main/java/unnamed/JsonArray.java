/*
 * Ordered list of parsed JSON values that writes itself as compact JSON; nested objects and arrays
 * write themselves, other values go through JsonUtil.writeValue.
 */
package unnamed;

import java.util.Vector;

/**
 * Json array
 * 
 */
public final class JsonArray implements JsonValue
{
	private final Vector values = new Vector();

	public final void add(Object value)
	{
		values.addElement(value);
	}

	public final int size()
	{
		return values.size();
	}

	public final int length()
	{
		return values.size();
	}

	public final JsonObject get(int index)
	{
		return getObject(index);
	}

	public final JsonObject getObject(int index)
	{
		// Unchecked cast: an index holding a string or number throws ClassCastException, and get
		// does the same lookup.
		return (JsonObject)values.elementAt(index);
	}

	public final void writeTo(StringBuffer buffer)
	{
		buffer.append('[');
		for (int i = 0; i < values.size(); i++) {
			// A comma goes before every element but the first, giving [1,"a"] with no spaces.
			if (i > 0) {
				buffer.append(',');
			}
			Object val = values.elementAt(i);
			if (val instanceof JsonValue) {
				((JsonValue)val).writeTo(buffer);
			} else {
				JsonUtil.writeValue(val, buffer);
			}
		}
		buffer.append(']');
	}

	public final String toString()
	{
		StringBuffer buffer = new StringBuffer();
		writeTo(buffer);
		return buffer.toString();
	}
}
