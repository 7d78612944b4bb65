/*
 * Checked exception thrown by JsonParser; most messages carry the failing position.
 */
package unnamed;

/**
 * Thrown when a text is not JSON.
 */
public final class JsonException extends Exception
{
	public JsonException(String message)
	{
		super(message);
	}
}
