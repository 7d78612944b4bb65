/*
 * List widget: an ImageTarget tagged "list" with no behaviour added.
 */
package unnamed;

/**
 * A list.
 */
public final class ListWidget extends ImageTarget
{
	public ListWidget()
	{
		super("list");
	}
}
