/*
 * Holds one action read from JSON: its act name, url, parameter object and callback array. toJson
 * writes the same four keys back out. ScreenResponse builds one for each of its lact, ract and
 * fireact entries, and Widget builds one for its act entry.
 */
package unnamed;

public final class Action {

	private String act;
	private String url;
	/**
	 * pars starts as an empty object, so getPars returns it when the JSON has no pars entry, while
	 * callbacks stays null in that case.
	 */
	private JsonObject pars = new JsonObject();
    private JsonArray callbacks = null;
	
	public final String getAct() {
		return act;
	}

	public final void setAct(String value) {
		act = value;
	}

	public final String getUrl() {
		return url;
	}

	public final JsonObject getPars() {
		return pars;
	}

	public final JsonArray getCallbacks() {
		return callbacks;
	}

	public final void setCallbacks(JsonArray value) {
		callbacks = value;
	}

    public final JsonObject toJson() {
        JsonObject rs = new JsonObject();
        rs.put("act", act);
        rs.put("url", url);
        rs.put("pars", pars);
        rs.put("callbacks", callbacks);
        return rs;
    }


    public Action(JsonObject act_json) {
        // url, pars and callbacks are read only when act is present and not null; with no act,
        // every field keeps its default and toJson writes a null act.
        if (!act_json.isNull("act")) {
            act = act_json.getString("act");
            if (!act_json.isNull("url")) {
                url = act_json.getString("url");
            }
            if (!act_json.isNull("pars")) {
                pars = act_json.getObject("pars");
            }
            if (!act_json.isNull("callbacks")) {
                callbacks = act_json.getArray("callbacks");
            }
        }
    }
}
