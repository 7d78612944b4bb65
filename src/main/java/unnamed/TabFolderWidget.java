/*
 * Tab folder widget: an ImageTarget tagged "tabfolder" with no behaviour added.
 */
package unnamed;

/**
 * A folder of tabs.
 */
public final class TabFolderWidget extends ImageTarget
{
	public TabFolderWidget()
	{
		super("tabfolder");
	}
}
