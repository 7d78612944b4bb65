/*
 * Menu widget: an ImageTarget tagged "menu" with no behaviour added.
 */
package unnamed;

/**
 * A menu.
 */
public final class MenuWidget extends ImageTarget
{
	public MenuWidget()
	{
		super("menu");
	}
}
