/*
 * Menu item widget: tagged "menuitem" and able to take an action.
 */
package unnamed;

/**
 * An item of a menu.
 */
public final class MenuItemWidget extends ImageTarget implements ActionWidget
{
	public MenuItemWidget()
	{
		super("menuitem");
	}
}
