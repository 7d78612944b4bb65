/*
 * Forwards one DataUpdater's download events to its manager. Progress and redraw go to the root
 * container. Completion and cancel both remove the updater's URL from the pending list and refresh
 * the root container, so the entry is cleared however the download ends.
 */
package unnamed;

import org.kalmeo.kuix.core.KuixMIDlet;

final class DataUpdaterListener implements DownloadListener
{
	private final String url;

	private DataUpdater owner;
	
	DataUpdaterListener(DataUpdater owner, String url)
	{
		super();
		this.owner = owner;
		this.url = url;
	}

	public void onProgress(int progress, int size)
	{
		WidgetController.getRootContainer(DataUpdater.getManager(owner)).showProgress(progress, size);
	}

	public void onComplete()
	{
		WidgetController.getPending(DataUpdater.getManager(owner)).removeElement(url);
		WidgetController.getRootContainer(DataUpdater.getManager(owner)).refresh();
	}

	public void onCancel()
	{
		KuixMIDlet.a((Object)"Control > Download cancel");
		WidgetController.getPending(DataUpdater.getManager(owner)).removeElement(url);
		WidgetController.getRootContainer(DataUpdater.getManager(owner)).refresh();
	}

	public void onRedraw()
	{
		WidgetController.getRootContainer(DataUpdater.getManager(owner)).redraw();
	}

}
