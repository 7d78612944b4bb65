/*
 * Button widget tagged "button" by default; the second constructor takes any other tag instead.
 */
package unnamed;

/**
 * A button, or a hyperlink. Its text is a TextWidget under it.
 */
public final class ButtonWidget extends ImageTarget implements ActionWidget
{
	public ButtonWidget()
	{
		super("button");
	}

	public ButtonWidget(String tag)
	{
		super(tag);
	}
}
