/*
 * Ordered list of Widget descriptions for a screen body, plus an index that ScreenResponse sets to
 * the control count and WidgetController.buildScreen uses as its loop bound; toJson writes the
 * list under a controls array.
 */
package unnamed;

import java.util.Enumeration;
import java.util.Vector;

public final class ControlList {
	private Vector controls = new Vector();
	private int index = 0;
	
	public ControlList() {
		
	}

    public final JsonObject toJson() {
        JsonObject root_builder = new JsonObject();
        JsonArray controls_array = new JsonArray();
        // The vector is walked in insertion order, so the array keeps the order the controls were
        // added in.
        for (Enumeration e = this.controls.elements(); e.hasMoreElements();) {
            Widget vs = (Widget) e.nextElement();
            controls_array.add(vs.toJson());
        }
        root_builder.put("controls", controls_array);
        return root_builder;
    }
	public final Vector getControls() {
		return controls;
	}

	public final int getIndex() {
		return index;
	}

	public final void setIndex(int value) {
		index = value;
	}
}
