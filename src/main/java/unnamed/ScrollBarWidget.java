/*
 * Scroll bar widget: an ImageTarget tagged "scrollbar" with no behaviour added.
 */
package unnamed;

/**
 * A scroll bar.
 */
public final class ScrollBarWidget extends ImageTarget
{
	public ScrollBarWidget()
	{
		super("scrollbar");
	}
}
