/*
 * Tree-shaped description of one UI control parsed from JSON: type, id, optional text, src, style,
 * class, an attribute map, nested child descriptions and an optional Action. The constructor
 * recurses into nested controls and toJson recurses back out, so a round trip keeps the tree
 * shape. WidgetController walks these trees to create or update live widgets.
 */
package unnamed;

import java.util.Enumeration;

import vn.belnevio.core.OrderedMap;

public final class Widget {

    private String id;
    private String type;
    private String text;
    private String src;
	private String style;
	private String cssClass;
	private Action act;
	/**
	 * Attribute values are stored as JsonObject.get returns them; WidgetController converts each
	 * with toString before applying it.
	 */
	private OrderedMap attrs = new OrderedMap();
	
	/**
	 * Child descriptions are stored under their own id; toJson later skips entries whose key is
	 * empty.
	 */
	private OrderedMap controls = new OrderedMap();

    public Widget() {
        super();
    }

    public Widget(JsonObject widgetConfig) {
        // type and id are read without isNull checks, unlike the optional fields below.
        type = widgetConfig.getString("type");
        id = widgetConfig.getString("id");
        if (!widgetConfig.isNull("text")) {
            text = widgetConfig.getString("text");
        }
        if (!widgetConfig.isNull("src")) {
            src = widgetConfig.getString("src");
        }
		if(!widgetConfig.isNull("style")) {
			style = widgetConfig.getString("style");
		}
		if(!widgetConfig.isNull("class")) {
			cssClass = widgetConfig.getString("class");
		}
		if(!widgetConfig.isNull("attrs")) {
			JsonObject n_attrs = widgetConfig.getObject("attrs");
			// Each attribute key is copied into attrs with its value, without conversion.
			for(Enumeration e = n_attrs.keys();e.hasMoreElements();) {
				String key = e.nextElement().toString();
				attrs.put(key, n_attrs.get(key));
			}
		}

        if (!widgetConfig.isNull("controls")) {
            JsonArray controls_in = widgetConfig.getArray("controls");
            for (int i = 0; i < controls_in.length(); ++i) {
                JsonObject controls_json = controls_in.getObject(i);
                // The child's constructor runs first, so its whole subtree is built before it is
                // stored under its id.
                Widget control = new Widget(controls_json);
                controls.put(control.id, control);
            }
        }
        if (!widgetConfig.isNull("act")) {
            act =  new Action(widgetConfig.getObject("act"));
        }
    }


    public final JsonObject toJson() {
        JsonObject rs = new JsonObject();
        rs.put("type", type);
        rs.put("id", id);
        // text, src, style and class are written even when null; only act is left out when absent.
        rs.put("text", text);
        rs.put("src", src);
		rs.put("style", style);
		rs.put("class", cssClass);
		if(null != act)
			rs.put("act", act.toJson());
		
		JsonObject attrs_json = new JsonObject();
		String key = null;
		for(Enumeration e = attrs.keys();e.hasMoreElements();) {
			key = e.nextElement().toString();
			// Empty keys are skipped, so an attribute stored under an empty key is not written
			// back.
			if(key != null && !"".equals(key)) {
				attrs_json.put(key, attrs.get(key));
			}
		}
		rs.put("attrs", attrs_json);

        JsonArray controlsArray = new JsonArray();
        for (Enumeration e = controls.keys(); e.hasMoreElements();) {
            String controlKey = e.nextElement().toString();
			if(controlKey != null && !"".equals(controlKey)) {
				controlsArray.add(((Widget) controls.get(controlKey)).toJson());
			}
        }
        rs.put("controls", controlsArray);
        return rs;
    }

    public final String getType() {
        return type;
    }

    public final void setType(String value) {
        type = value;
    }

    public final String getId() {
        return id;
    }

    public final void setId(String value) {
        id = value;
    }

    public final String getText() {
        return text;
    }

    public final String getSrc() {
        return src;
    }

    public final void setSrc(String value) {
        src = value;
    }

    public final OrderedMap getControls() {
        return controls;
    }

	public final Action getAct() {
		return act;
	}

	public final String getStyle() {
		return style;
	}

	public final String getCssClass() {
		return cssClass;
	}

	/**
	 * @return the attrs
	 */
	public final OrderedMap getAttrs() {
		return attrs;
	}
}
