/*
 * Scroll pane widget: an ImageTarget tagged "scrollpane" with no behaviour added.
 */
package unnamed;

/**
 * A pane whose widgets scroll.
 */
public final class ScrollPaneWidget extends ImageTarget
{
	public ScrollPaneWidget()
	{
		super("scrollpane");
	}
}
