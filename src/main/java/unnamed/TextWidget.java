/*
 * Plain text widget; setText stores the "text" attribute that toString returns.
 */
package unnamed;

/**
 * A text.
 */
public final class TextWidget extends ImageTarget implements TextHolder
{
	public TextWidget()
	{
		super("text");
	}

	public final void setText(String text)
	{
		setAttribute("text", text);
	}
}
