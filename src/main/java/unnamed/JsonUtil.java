package unnamed;

/**
 * Writes JSON strings and plain values.
 */
public final class JsonUtil
{
	private JsonUtil()
	{
	}

	/**
	 * Writes the text quoted, escaping quotes, backslashes and control characters.
	 */
	public static void writeString(String value, StringBuffer buffer)
	{
		buffer.append('"');
		for (int i = 0; i < value.length(); i++) {
			char c = value.charAt(i);
			if (c == '"' || c == '\\') {
				buffer.append('\\').append(c);
			} else if (c == '\n') {
				buffer.append("\\n");
			} else if (c == '\r') {
				buffer.append("\\r");
			} else if (c == '\t') {
				buffer.append("\\t");
			} else if (c < ' ') {
				String hex = Integer.toHexString(c);
				buffer.append("\\u0000".substring(0, 6 - hex.length())).append(hex);
			} else {
				buffer.append(c);
			}
		}
		buffer.append('"');
	}

	/**
	 * Numbers, booleans and null are written bare, anything else as a JSON string.
	 */
	public static void writeValue(Object value, StringBuffer buffer)
	{
		if (value == null || value instanceof Boolean || value instanceof Integer
				|| value instanceof Long || value instanceof Double || value instanceof Float) {
			buffer.append(value);
		} else {
			writeString(value.toString(), buffer);
		}
	}

	public static boolean isTrue(String value)
	{
		return "true".equals(value);
	}
}
