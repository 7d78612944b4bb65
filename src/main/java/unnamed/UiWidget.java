/*
 * ImageTarget implements it, so every widget offers attributes and a text form.
 */
package unnamed;

/**
 * A widget as VarResolver reads it: its attributes, and toString as its text form.
 */
public interface UiWidget
{
	String getAttribute(String name);

	String toString();
}
