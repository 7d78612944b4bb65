/*
 * Forwards one RetryDataUpdater's download events to its manager. Progress and redraw go to the
 * root container. Completion and cancel both remove the updater's URL from the pending list and
 * refresh the root container, so no pending entry outlives the download whichever way it ends.
 */
package unnamed;

import org.kalmeo.kuix.core.KuixMIDlet;

final class RetryDataUpdaterListener implements DownloadListener
{
	private final String url;

	private RetryDataUpdater owner;
	
	RetryDataUpdaterListener(RetryDataUpdater owner, String url)
	{
		super();
		this.owner = owner;
		this.url = url;
	}

	public void onProgress(int progress, int size)
	{
		WidgetController.getRootContainer(RetryDataUpdater.getManager(owner)).showProgress(progress, size);
	}

	public void onComplete()
	{
		WidgetController.getPending(RetryDataUpdater.getManager(owner)).removeElement(url);
		WidgetController.getRootContainer(RetryDataUpdater.getManager(owner)).refresh();
	}

	public void onCancel()
	{
		KuixMIDlet.a((Object)"Control > Download cancel");
		WidgetController.getPending(RetryDataUpdater.getManager(owner)).removeElement(url);
		WidgetController.getRootContainer(RetryDataUpdater.getManager(owner)).refresh();
	}

	public void onRedraw()
	{
		WidgetController.getRootContainer(RetryDataUpdater.getManager(owner)).redraw();
	}

}
