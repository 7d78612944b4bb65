/*
 * Single-line field whose setText stores the "text" attribute, which toString then returns.
 */
package unnamed;

/**
 * A one-line text field.
 */
public final class TextFieldWidget extends ImageTarget implements TextHolder
{
	public TextFieldWidget()
	{
		super("textfield");
	}

	public final void setText(String text)
	{
		setAttribute("text", text);
	}
}
