/*
 * Recursive-descent parser whose state is the text and a position: parseText resets both,
 * readValue dispatches on the next character, and the helpers advance pos past what they consume.
 * skip and expect skip whitespace first, so separators may have any spacing. All three parse
 * methods end in parseText, byte input being decoded as UTF-8 first.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;

/**
 * Reads a JSON text whose top value is an object. Objects become JsonObject, arrays JsonArray,
 * strings String, true and false Boolean, integers Long and other numbers Double. A JSON null is
 * read as null, which JsonObject.put leaves out.
 */
public final class JsonParser
{
	private String text;
	private int pos;

	public final JsonObject parse(byte[] data) throws JsonException, UnsupportedEncodingException
	{
		return parseText(new String(data, "UTF-8"));
	}

	public final JsonObject parse(String data) throws JsonException, IOException
	{
		return parseText(data);
	}

	public final JsonObject parse(InputStream in) throws JsonException, IOException
	{
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[1024];
		int read;
		while ((read = in.read(buffer)) != -1) {
			out.write(buffer, 0, read);
		}
		return parse(out.toByteArray());
	}

	/**
	 * Synchronized because one parser is shared by the loader threads of a controller.
	 */
	private synchronized JsonObject parseText(String data) throws JsonException
	{
		text = data;
		pos = 0;
		Object value = readValue();
		skipSpace();
		// Only whitespace may follow the top value: "{} x" fails at 3, and a top-level array or
		// string fails too.
		if (!(value instanceof JsonObject) || pos < text.length()) {
			throw new JsonException("Not a JSON object at " + pos);
		}
		return (JsonObject)value;
	}

	private Object readValue() throws JsonException
	{
		skipSpace();
		if (pos >= text.length()) {
			throw new JsonException("Unexpected end of JSON");
		}
		char c = text.charAt(pos);
		if (c == '{') {
			pos++;
			JsonObject object = new JsonObject();
			// skip eats the closing brace of an empty object, so "{}" returns without reading a
			// key.
			if (!skip('}')) {
				do {
					skipSpace();
					if (pos >= text.length() || text.charAt(pos) != '"') {
						throw new JsonException("Expected a key at " + pos);
					}
					String key = readString();
					expect(':');
					object.put(key, readValue());
				} while (skip(','));
				expect('}');
			}
			return object;
		}
		if (c == '[') {
			pos++;
			JsonArray array = new JsonArray();
			if (!skip(']')) {
				do {
					// After a trailing comma as in [1,] readValue meets ']' and readNumber fails
					// on empty text.
					array.add(readValue());
				} while (skip(','));
				expect(']');
			}
			return array;
		}
		if (c == '"') {
			return readString();
		}
		// Literals match by prefix alone, so "trueX" gives true and leaves "X" for the caller to
		// reject.
		if (text.startsWith("true", pos)) {
			pos += 4;
			return Boolean.TRUE;
		}
		if (text.startsWith("false", pos)) {
			pos += 5;
			return Boolean.FALSE;
		}
		if (text.startsWith("null", pos)) {
			pos += 4;
			return null;
		}
		return readNumber();
	}

	private Object readNumber() throws JsonException
	{
		int start = pos;
		// Takes the longest run of number characters without checking their order; "1-2" passes
		// here but fails both parses below.
		while (pos < text.length() && "+-0123456789.eE".indexOf(text.charAt(pos)) >= 0) {
			pos++;
		}
		String number = text.substring(start, pos);
		try {
			// Example: "42" gives Long 42, "4.2" and "1e3" give Double, and "99999999999999999999"
			// overflows long and becomes a Double.
			if (number.indexOf('.') < 0 && number.indexOf('e') < 0 && number.indexOf('E') < 0) {
				try {
					return new Long(Long.parseLong(number));
				} catch (NumberFormatException e) {
					// Too long for a long: read as a double below.
				}
			}
			return new Double(Double.parseDouble(number));
		} catch (NumberFormatException e) {
			throw new JsonException("Unexpected value at " + start);
		}
	}

	private String readString() throws JsonException
	{
		StringBuffer buffer = new StringBuffer();
		pos++;
		while (true) {
			if (pos >= text.length()) {
				throw new JsonException("Unterminated string");
			}
			char c = text.charAt(pos++);
			if (c == '"') {
				return buffer.toString();
			}
			if (c == '\\') {
				if (pos >= text.length()) {
					throw new JsonException("Unterminated string");
				}
				c = text.charAt(pos++);
				if (c == 'u') {
					if (pos + 4 > text.length()) {
						throw new JsonException("Bad escape at " + pos);
					}
					try {
						c = (char)Integer.parseInt(text.substring(pos, pos + 4), 16);
					} catch (NumberFormatException e) {
						throw new JsonException("Bad escape at " + pos);
					}
					pos += 4;
				} else if (c == 'n') {
					c = '\n';
				} else if (c == 'r') {
					c = '\r';
				} else if (c == 't') {
					c = '\t';
				} else if (c == 'b') {
					c = '\b';
				} else if (c == 'f') {
					c = '\f';
				}
			}
			// Escapes other than u, n, r, t, b and f keep the escaped char itself, so \" \\ and \/
			// give ", \ and /.
			buffer.append(c);
		}
	}

	private void skipSpace()
	{
		// Every char up to the space counts as whitespace, control characters included.
		while (pos < text.length() && text.charAt(pos) <= ' ') {
			pos++;
		}
	}

	private boolean skip(char c)
	{
		skipSpace();
		if (pos < text.length() && text.charAt(pos) == c) {
			pos++;
			return true;
		}
		return false;
	}

	private void expect(char c) throws JsonException
	{
		if (!skip(c)) {
			throw new JsonException("Expected '" + c + "' at " + pos);
		}
	}
}
