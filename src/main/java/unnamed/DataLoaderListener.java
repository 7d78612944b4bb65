/*
 * Forwards one DataLoader's download events to its manager. Progress and redraw go to the root
 * container. Completion and cancel both take the loader's URL out of the pending list and refresh
 * the root container, so the entry is cleared however the download ends.
 */
package unnamed;

import org.kalmeo.kuix.core.KuixMIDlet;

final class DataLoaderListener implements DownloadListener
{
	private final String url;

	private DataLoader owner;
	
	DataLoaderListener(DataLoader owner, String url)
	{
		super();
		this.owner = owner;
		this.url = url;
	}

	public void onProgress(int progress, int size)
	{
		WidgetController.getRootContainer(DataLoader.getManager(owner)).showProgress(progress, size);
	}

	public void onComplete()
	{
		WidgetController.getPending(DataLoader.getManager(owner)).removeElement(url);
		WidgetController.getRootContainer(DataLoader.getManager(owner)).refresh();
	}

	public void onCancel()
	{
		KuixMIDlet.a((Object)"Control > Download cancel");
		WidgetController.getPending(DataLoader.getManager(owner)).removeElement(url);
		WidgetController.getRootContainer(DataLoader.getManager(owner)).refresh();
	}

	public void onRedraw()
	{
		WidgetController.getRootContainer(DataLoader.getManager(owner)).redraw();
	}

}
