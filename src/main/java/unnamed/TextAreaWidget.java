/*
 * Text area whose setText stores the "text" attribute, which toString then returns.
 */
package unnamed;

/**
 * A text area.
 */
public final class TextAreaWidget extends ImageTarget implements TextHolder
{
	public TextAreaWidget()
	{
		super("textarea");
	}

	public final void setText(String text)
	{
		setAttribute("text", text);
	}
}
