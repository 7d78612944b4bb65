/*
 * Runs on its own thread to fetch JSON for existing widgets and apply it in place. It resolves the
 * request's source into a URL the same way DataLoader does, adds the URL to the pending list and
 * downloads it with a DataUpdaterListener, which clears that entry. Each "returndata" entry goes
 * through applyWidget to the root container's current target rather than to a target passed in.
 * Each "returncallback" entry becomes an Action whose act and JSON text are passed on.
 */
package unnamed;

import java.io.UnsupportedEncodingException;

import org.kalmeo.kuix.core.KuixMIDlet;
import vn.belnevio.core.VarResolver;

final class DataUpdater extends Thread
{

	final private String params;

	private WidgetController manager;
	final private Widget request;

	DataUpdater(WidgetController manager, Widget request, String params)
	{
		this.manager = manager;
		this.request = request;
		this.params = params;
	}

	public final void run()
	{
		try {
			// Without a source nothing is added to the pending list, so the listener never has an
			// entry to clear.
			if (request.getSrc() == null
					|| "".equals(request.getSrc())) {
				return;
			}
			KuixMIDlet.a((Object)("Updater params:" + params));
			String url = VarResolver.applyWidgetAttrs(VarResolver.applyVars(request.getSrc(), params));
			url = VarResolver.applyRmsVars(url);
			url = VarResolver.applyGlobalVars(url);
			WidgetController.getPending(manager).addElement(url);

			KuixMIDlet.a((Object)("Updater - download: " + url));
			final byte[] data = Downloader.getInstance().download(url, null,
					new DataUpdaterListener(this, url));
		
			if (data != null && data.length > 0) {
					// Parse as json data
					try {
						JsonObject json = WidgetController.getJsonParser(manager).parse(data);
						if(!json.isNull("returndata")){
							JsonArray array = json.getArray("returndata");
							for (int i = 0; i < array.size(); ++i) {
								// The target is read from the root container for each entry, so it
								// is whatever the container holds at that moment.
								manager.applyWidget(new Widget(array.get(i)), WidgetController.getRootContainer(manager).getTarget(), params);
							}
						}
						if(!json.isNull("returncallback")){
							JsonArray array = json.getArray("returncallback");
							Action action = null;
							for (int i = 0; i < array.size(); ++i) {
								action = new Action(array.get(i));
								KuixMIDlet.a((Object)("Updater do callback " + action.toJson().toString()));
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

	static WidgetController getManager(DataUpdater updater)
	{
		return updater.manager;
	}

}
