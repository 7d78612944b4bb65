/*
 * List item widget: tagged "listitem" and able to take an action.
 */
package unnamed;

/**
 * An item of a list.
 */
public final class ListItemWidget extends ImageTarget implements ActionWidget
{
	public ListItemWidget()
	{
		super("listitem");
	}
}
