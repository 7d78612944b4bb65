/*
 * Forwards one RetryImageLoader's download events to its manager. Progress and redraw go to the
 * root container. Completion and cancel both remove the loader's URL from the pending list and
 * refresh the root container, so the entry is cleared whether the image arrives or the download is
 * cancelled.
 */
package unnamed;

import org.kalmeo.kuix.core.KuixMIDlet;

final class RetryImageListener implements DownloadListener
{
	private final String url;

	private RetryImageLoader owner;
	
	RetryImageListener(RetryImageLoader owner, String url)
	{
		super();
		this.owner = owner;
		this.url = url;
	}

	public void onProgress(int progress, int size)
	{
		WidgetController.getRootContainer(RetryImageLoader.getManager(owner)).showProgress(progress, size);
	}

	public void onComplete()
	{
		WidgetController.getPending(RetryImageLoader.getManager(owner)).removeElement(url);
		WidgetController.getRootContainer(RetryImageLoader.getManager(owner)).refresh();
	}

	public void onCancel()
	{
		KuixMIDlet.a((Object)"Control > Download cancel");
		WidgetController.getPending(RetryImageLoader.getManager(owner)).removeElement(url);
		WidgetController.getRootContainer(RetryImageLoader.getManager(owner)).refresh();
	}

	public void onRedraw()
	{
		WidgetController.getRootContainer(RetryImageLoader.getManager(owner)).redraw();
	}

}
