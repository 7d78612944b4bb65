/*
 * Tab widget: an ImageTarget tagged "tabitem" with no behaviour added.
 */
package unnamed;

/**
 * A tab.
 */
public final class TabItemWidget extends ImageTarget
{
	public TabItemWidget()
	{
		super("tabitem");
	}
}
