/*
 * Shared by the text, text field and text area widgets.
 */
package unnamed;

/**
 * A widget that shows a text of its own.
 */
public interface TextHolder
{
	void setText(String text);
}
