package unnamed;

import java.io.InputStream;

import org.kalmeo.kuix.core.KuixMIDlet;

import vn.belnevio.core.AppConfig;
import vn.belnevio.core.BaseMIDlet;
import vn.belnevio.core.ScreenConfig;

public final class ScreenResponse {

	private boolean success;

	private String message;

	private Action lact;

	private Action ract;
    private Action fireact;
    private int status;
    private long payload;
    private String title;

	/**
	 * body starts as an empty ControlList whose index is 0, so a failed response still has a body
	 * and buildScreen loops zero times over it.
	 */
	private ControlList body = new ControlList();

    public ScreenResponse() {
        super();
    }

    public final JsonObject toJson() {

        JsonObject root_builder = new JsonObject();
        root_builder.put("status", status);
        root_builder.put("success", success);
        root_builder.put("message", message);
        root_builder.put("payload", payload);

        JsonObject screen_builder = new JsonObject();
        screen_builder.put("title", title);
        // Each action is written only when present, matching the isNull checks that the
        // constructor uses to read it.
        if(lact != null)
            screen_builder.put("lact", lact.toJson());
        if(ract != null)
            screen_builder.put("ract", ract.toJson());
        if(fireact != null)
            screen_builder.put("fireact", fireact.toJson());
        root_builder.put("screen", screen_builder);

        if(body != null)
            root_builder.put("body", body.toJson());

        return root_builder;
    }

    public ScreenResponse(JsonObject p_screen) {
        // A null argument gives status -997 with a fixed message, and title, actions and body keep
        // their defaults.
        if (p_screen != null) {
            // status, success, message, payload, screen and body are read without isNull checks;
            // only lact, ract and fireact are treated as optional.
            status = p_screen.getInt("status");
            success = p_screen.getBoolean("success");
            message = p_screen.getString("message");
            payload = p_screen.getLong("payload");


            JsonObject screen = p_screen.getObject("screen");
            title = screen.getString("title");

            if (!screen.isNull("lact")) {
                lact = new Action(screen.getObject("lact"));
            }

            if (!screen.isNull("ract")) {
                ract = new Action(screen.getObject("ract"));
            }

            if (!screen.isNull("fireact")) {
                fireact = new Action(screen.getObject("fireact"));
            }
            JsonObject bodyjson = p_screen.getObject("body");
            JsonArray controls = bodyjson.getArray("controls");
            // Each array entry becomes a Widget, appended in array order; index is then set to the
            // count, e.g. three controls give index 3, so buildScreen visits all three.
            for (int i = 0; i < controls.length(); ++i) {
                body.getControls().addElement(new Widget(controls.getObject(i)));
            }

            body.setIndex(controls.length());
        } else {
            success = false;
            status = -997;
            message = "No string return";
        }
    }
/**
 * Load tu server, hoac tu local, hien gio chi load JSON.
 * @param screenName: ten screen, dung de tim cau hinh khi khong co file local
 * @param screenConfigPath: duong dan file JSON (http:// hoac local)
 * @return ScreenResponse
 */
    public static ScreenResponse load(String screenName, String screenConfigPath, DownloadListener listener) {

		// The empty response here is what the error branches fill in; a successful parse replaces
		// it with a new object.
		ScreenResponse screen = new ScreenResponse();
		JsonParser jPar = new JsonParser();
        try {
            byte[] data = null;
            //load tu server
            if (screenConfigPath.indexOf("http://") == 0) { //path file tren server
                KuixMIDlet.a((Object) new StringBuffer().append("Load ").append(screenConfigPath).append(" from SERVER").toString());
                // The URL stays in BaseMIDlet.loadingUrls only while the download runs; the
                // finally block removes it even when download throws.
                BaseMIDlet.loadingUrls.addElement(screenConfigPath);
                try {
                    data = Downloader.getInstance().download(screenConfigPath, null, listener);
                } finally {
                    BaseMIDlet.loadingUrls.removeElement(screenConfigPath);
                }
                // Null or zero-length data gives status -998 without any parse.
                if (data != null && data.length > 0) {
                    JsonObject screenjson = jPar.parse(data);
                    screen = new ScreenResponse(screenjson);
                } else {
					screen.success = false;
					screen.status = -998;
					screen.message = new StringBuffer().append("No data return for ").append(screenConfigPath).toString();
				}
            }  else { //load tu local
                KuixMIDlet.a((Object) new StringBuffer().append("Load ").append(screenConfigPath).append(" from LOCAL").toString());
                // A null stream here leads to the screen-config fallback below.
                InputStream is = org.kalmeo.kuix.core.a.b(screenConfigPath);
                KuixMIDlet.a((Object) new StringBuffer().append("Load ").append(screenConfigPath).append(" from LOCAL DONE").toString());
                if (is != null) {
					try {
						KuixMIDlet.a((Object) new StringBuffer().append("Parse JSON ").append(screenConfigPath).append(" DONE").toString());
						screen = new ScreenResponse(jPar.parse(is));
						KuixMIDlet.a((Object) new StringBuffer().append("Build Screen ").append(screenConfigPath).append(" from LOCAL DONE").toString());
						// success is forced to true after a local parse, overriding the file's own
						// success value; the server branches keep whatever the JSON says.
						screen.success = true;
					} finally {
						// The stream is closed even when parsing throws; the exception then
						// reaches the outer catch.
						is.close();
					}
				} else {
					KuixMIDlet.a((Object) new StringBuffer().append("Load ").append(screenConfigPath).append(" from LOCAL not found. Load from SERVER with ScreenName=").append(screenName).toString());
					// The fallback runs only when AppConfig has a ScreenConfig under screenName,
					// and then downloads its URL with the same loadingUrls bookkeeping as the
					// remote branch.
					if(AppConfig.getInstance().getScreenConfigs().containsKey(screenName)) {
						ScreenConfig config = (ScreenConfig) AppConfig.getInstance().getScreenConfigs().get(screenName);
						KuixMIDlet.a((Object) new StringBuffer().append("Load ").append(config.getUrl()).append(" from SERVER").toString());
						BaseMIDlet.loadingUrls.addElement(config.getUrl());
						try {
							data = Downloader.getInstance().download(config.getUrl(), null, listener);
						} finally {
							BaseMIDlet.loadingUrls.removeElement(config.getUrl());
						}
						if (data != null && data.length > 0) {
							JsonObject screenjson = jPar.parse(data);
							screen = new ScreenResponse(screenjson);
						} else {
							screen.success = false;
							screen.status = -998;
							screen.message = new StringBuffer().append("No data return for ").append(screenConfigPath).toString();
						}
					}
					else {
						// A missing config entry reuses status -997, the same status a null JSON
						// object produces.
						screen.success = false;
                        screen.status = -997;
                        screen.message = new StringBuffer().append("No screen config for ").append(screenName).toString();
                    }
				}
			}
		} catch (Exception e) {
			// Any Exception, from download, parse or close, gives status -999 and the exception's
			// message, which can be null.
			screen.success = false;
            screen.status = -999;
            screen.message = e.getMessage();
			KuixMIDlet.a((Object) e.getMessage());
		}
        return screen;
    }

	public final Action getLact() {
		return lact;
	}

	public final Action getRact() {
		return ract;
	}

	public final boolean isSuccess() {
		return success;
	}


	public final String getMessage() {
		return message;
	}

	public final String getTitle() {
		return title;
	}

	public final ControlList getBody() {
		return body;
	}

	public final Action getFireact() {
		return fireact;
	}

}
