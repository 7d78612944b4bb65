/*
 * Drag-and-drop container widget: an ImageTarget tagged "dndcontainer".
 */
package unnamed;

/**
 * A container whose widgets can be dragged.
 */
public final class DragAndDropContainer extends ImageTarget
{
	public DragAndDropContainer()
	{
		super("dndcontainer");
	}
}
