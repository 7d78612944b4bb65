/*
 * Walks the text with pos, which always sits just past the last delimiter used; after the final
 * token pos is length + 1, which ends the tokens.
 */
package unnamed;

/**
 * Cuts a text at each delimiter character. Two delimiters side by side give an empty token, so a
 * text with n delimiters gives n + 1 tokens.
 */
public final class Tokenizer
{
	private final String text;
	private final String delimiters;
	private int pos = 0;

	public Tokenizer(String text, String delimiters)
	{
		this.text = text;
		this.delimiters = delimiters;
	}

	public final boolean hasMoreTokens()
	{
		// Example: "a,,b" with "," gives "a", "" and "b", and "" gives one empty token.
		return pos <= text.length();
	}

	/**
	 * @return the next token, or null when there is none
	 */
	public final String nextToken()
	{
		if (!hasMoreTokens()) {
			return null;
		}
		int end = pos;
		while (end < text.length() && delimiters.indexOf(text.charAt(end)) < 0) {
			end++;
		}
		String token = text.substring(pos, end);
		pos = end + 1;
		return token;
	}
}
