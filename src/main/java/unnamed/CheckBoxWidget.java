/*
 * Check box widget: an ImageTarget tagged "checkbox" that can take an action.
 */
package unnamed;

/**
 * A check box.
 */
public final class CheckBoxWidget extends ImageTarget implements ActionWidget
{
	public CheckBoxWidget()
	{
		super("checkbox");
	}
}
