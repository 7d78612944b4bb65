/*
 * Runs on its own thread to fetch JSON for existing widgets and apply it, following the same steps
 * as DataUpdater. It resolves the request's source into a URL, adds the URL to the pending list
 * and downloads it with a RetryDataUpdaterListener. It then applies each "returndata" entry to the
 * root container's target and passes on each "returncallback" entry as an Action. In the outer
 * catch, other failures pass only their message to KuixMIDlet.a, with no stack trace.
 */
package unnamed;

import java.io.UnsupportedEncodingException;

import org.kalmeo.kuix.core.KuixMIDlet;
import vn.belnevio.core.VarResolver;

final class RetryDataUpdater extends Thread
{

	final private String params;

	private WidgetController manager;
	final private Widget request;

	RetryDataUpdater(WidgetController manager, Widget request, String params)
	{
		this.manager = manager;
		this.request = request;
		this.params = params;
	}

	public final void run()
	{
		try {
			// A null or empty source returns before the pending list is touched.
			if (request.getSrc() == null || "".equals(request.getSrc())) {
				return;
			}
			KuixMIDlet.a((Object)("Updater params:" + params));
			String url = VarResolver.applyWidgetAttrs(VarResolver.applyVars(request.getSrc(), params));
			url = VarResolver.applyRmsVars(url);
			url = VarResolver.applyGlobalVars(url);

			KuixMIDlet.a((Object)("Updater - download: " + url));
			// Added only after the URL is fully resolved, so the key matches the one
			// RetryDataUpdaterListener removes.
			WidgetController.getPending(manager).addElement(url);
			
			byte[] data = Downloader.getInstance().download(url, null,
					new RetryDataUpdaterListener(this, url));

			if (data != null && data.length > 0) {
				try {
					JsonObject json = WidgetController.getJsonParser(manager).parse(data);
					
					if(!json.isNull("returndata")){
						JsonArray array = json.getArray("returndata");
						for (int i = 0; i < array.size(); ++i) {
							manager.applyWidget(new Widget(array.get(i)), WidgetController.getRootContainer(manager).getTarget(), params);
						}
					}
					
					if(!json.isNull("returncallback")){
						JsonArray array = json.getArray("returncallback");
						for (int i = 0; i < array.size(); ++i) {
							Action act = new Action(array.get(i));
							KuixMIDlet.a((Object)("Updater do callback "+act.toJson().toString()));
							org.kalmeo.kuix.core.a.a(act.getAct(), new Object[]{act.toJson().toString()});
						}
					}

					return;
				} catch (JsonException e) {
					KuixMIDlet.a((Object)e.getMessage());
					return;
				} catch (UnsupportedEncodingException e) {
					KuixMIDlet.a((Object)e.getMessage());
					return;
				}
			}
		} catch (Exception e) {
			KuixMIDlet.a((Object)e.getMessage());
		}
	}

	static WidgetController getManager(RetryDataUpdater updater)
	{
		return updater.manager;
	}

}
