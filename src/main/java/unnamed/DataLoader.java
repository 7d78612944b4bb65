/*
 * Runs on its own thread to fetch a widget description from the request's source, parse it as JSON
 * and build the widgets it lists. The source is resolved into a URL, added to the manager's
 * pending list and handed to the shared Downloader with a DataLoaderListener that removes the same
 * URL when the download ends. Each "returndata" entry becomes a Widget created under the given
 * target with the same params. Each "returncallback" entry becomes an Action whose act and JSON
 * text are passed on.
 */
package unnamed;

import java.io.UnsupportedEncodingException;

import org.kalmeo.kuix.core.KuixMIDlet;
import vn.belnevio.core.VarResolver;

final class DataLoader extends Thread
{

	final private ImageTarget target;
	final private String params;

	private WidgetController manager;
	final private Widget request;

	DataLoader(WidgetController manager, Widget request, String params, ImageTarget target)
	{
		this.manager = manager;
		this.request = request;
		this.params = params;
		this.target = target;
	}
	public final void run()
	{
		try {
			// A null or empty source ends the thread before anything is added to the pending list.
			if (request.getSrc() == null
					|| "".equals(request.getSrc())) {
				return;
			}
			// Substitution runs in a fixed order: params first, then widget attributes, then RMS
			// values, then globals, and each step works on the output of the one before.
			String url = VarResolver.applyWidgetAttrs(VarResolver.applyVars(request.getSrc(), params));
			url = VarResolver.applyRmsVars(url);
			url = VarResolver.applyGlobalVars(url);
			// The pending key must be this fully resolved string, because the listener removes the
			// URL it was given.
			WidgetController.getPending(manager).addElement(url);
			byte[] data = Downloader.getInstance().download(
					url, null,
					new DataLoaderListener(this, url));
		
			// A null or zero-length response creates no widgets and runs no callbacks.
			if (data != null && data.length > 0) {
					// Parse as json data
					try {
						JsonObject json = WidgetController.getJsonParser(manager)
								.parse(data);
						if(!json.isNull("returndata")){
							JsonArray array = json.getArray("returndata");
							for (int i = 0; i < array.size(); ++i) {
								manager.createWidget(new Widget(array.get(i)), target, params);
							}
						}
						if(!json.isNull("returncallback")){
							JsonArray array = json.getArray("returncallback");
							Action action = null;
							for (int i = 0; i < array.size(); ++i) {
								action = new Action(array.get(i));
								KuixMIDlet.a((Object)("Loader do callback " + action.toJson().toString()));
								org.kalmeo.kuix.core.a.a(action.getAct(), new Object[]{action.toJson().toString()});
							}
						}
					} catch (JsonException e) {
						KuixMIDlet.a((Object)e.getMessage());
						return;
					} catch (UnsupportedEncodingException e) {
						KuixMIDlet.a((Object)e.getMessage());
						return;
					}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Gives DataLoaderListener access to the manager's pending list and root container.
	 */
	static WidgetController getManager(DataLoader loader)
	{
		return loader.manager;
	}

}
