/*
 * Lets JsonArray write nested objects and arrays recursively without knowing their type.
 */
package unnamed;

/**
 * A JSON value that writes itself: an object or an array.
 */
public interface JsonValue
{
	void writeTo(StringBuffer buffer);
}
