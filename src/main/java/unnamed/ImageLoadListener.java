/*
 * Forwards an ImageLoader's download events to its manager's root container, and clears the
 * pending entry on completion or cancel.
 */
package unnamed;

/**
 * Relays image download events and keys the pending list by the request's source, as
 * ImageLoader does.
 */
final class ImageLoadListener implements DownloadListener
{
	/**
	 * The source is read again at removal time, so it must still equal the string ImageLoader
	 * added, or the entry stays in the pending list.
	 */
	private final Widget request;

	private ImageLoader loader;
	
	ImageLoadListener(ImageLoader loader, Widget request)
	{
		super();
		this.loader = loader;
		this.request = request;
	}

	public void onProgress(int progress, int size)
	{
		WidgetController.getRootContainer(ImageLoader.getManager(loader)).showProgress(progress, size);
	}

	public void onComplete()
	{
		WidgetController.getPending(ImageLoader.getManager(loader)).removeElement(request.getSrc());
		WidgetController.getRootContainer(ImageLoader.getManager(loader)).refresh();
	}

	public void onCancel()
	{
		// Cancel clears the same entry as completion, so an aborted image leaves no stale pending
		// slot.
		WidgetController.getPending(ImageLoader.getManager(loader)).removeElement(request.getSrc());
		WidgetController.getRootContainer(ImageLoader.getManager(loader)).refresh();
	}

	public void onRedraw()
	{
		WidgetController.getRootContainer(ImageLoader.getManager(loader)).redraw();
	}

}
