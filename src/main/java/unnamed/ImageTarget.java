/*
 * Base of every widget: a tag fixed at construction, an id, the controller that built it, a string
 * attribute table, an ordered child list and an optional action. Attribute reads fall back to "",
 * and the text form is the "text" attribute or else the children's text joined in order. Lookup by
 * id is a depth-first, pre-order search over the children, and refresh goes through the controller
 * to its root ScreenContainer.
 */
package unnamed;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * A widget of the screen: an id, its attributes (text, style and class among them) and the
 * widgets under it. The tag names its type.
 */
public class ImageTarget implements UiWidget
{
	final String tag;
	private String id;
	private WidgetController controller;
	private final Hashtable attributes = new Hashtable();
	private final Vector children = new Vector();
	ActionCall action;

	public ImageTarget(String tag)
	{
		this.tag = tag;
	}

	public final void setId(String id)
	{
		this.id = id;
	}

	public final String getId()
	{
		return id;
	}

	public final void setController(WidgetController controller)
	{
		this.controller = controller;
	}

	public final WidgetController getController()
	{
		return controller;
	}

	/**
	 * Every attribute is kept, so this always returns true.
	 */
	public boolean setAttribute(String name, String value)
	{
		attributes.put(name, value);
		return true;
	}

	/**
	 * @return the attribute's value, or "" when it is not set
	 */
	public final String getAttribute(String name)
	{
		Object value = attributes.get(name);
		// An absent attribute and one set to "" read the same here; only toString tells them
		// apart.
		return value == null ? "" : value.toString();
	}

	public final void setStyle(String style)
	{
		setAttribute("style", style);
	}

	public final void setStyleClass(String styleClass)
	{
		setAttribute("class", styleClass);
	}

	/**
	 * Taken by the widgets that are ActionWidgets, and by a radio group.
	 */
	public final void setAction(ActionCall action)
	{
		this.action = action;
	}

	/**
	 * @return this widget or the first one under it with that id, or null
	 */
	public final ImageTarget findById(String id)
	{
		// A null id matches nothing, not even a widget whose own id is unset.
		if (id != null && id.equals(this.id)) {
			return this;
		}
		for (int i = 0; i < children.size(); i++) {
			ImageTarget found = ((ImageTarget)children.elementAt(i)).findById(id);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	public final void add(ImageTarget child)
	{
		children.addElement(child);
	}

	public final Enumeration getChildren()
	{
		return children.elements();
	}

	/**
	 * Repaints the screen of the controller that made this widget.
	 */
	public void refresh()
	{
		if (controller != null) {
			// Without a controller nothing is repainted.
			WidgetController.getRootContainer(controller).refresh();
		}
	}

	public final void invalidate()
	{
		refresh();
	}

	/**
	 * The "text" attribute, or else the text of the widgets under it.
	 */
	public String toString()
	{
		// containsKey rather than getAttribute: a button whose text is "" shows "" even when a
		// TextWidget under it holds "OK".
		if (attributes.containsKey("text")) {
			return getAttribute("text");
		}
		StringBuffer buffer = new StringBuffer();
		for (int i = 0; i < children.size(); i++) {
			buffer.append(children.elementAt(i));
		}
		return buffer.toString();
	}
}
