package unnamed;

import java.util.Timer;

import javax.microedition.lcdui.Image;

import org.kalmeo.kuix.core.KuixMIDlet;

/**
 * Thread image loading
 * 
 */
final class ImageLoader extends Thread
{

	/**
	 * One timer for every image loader, RetryImageLoader too, so a loaded image adds no thread of
	 * its own.
	 */
	static final Timer refreshTimer = new Timer();

	final private ImageTarget target;
	private WidgetController manager;
	final private Widget request;

	ImageLoader(WidgetController manager, Widget request, ImageTarget target)
	{
		this.manager = manager;
		this.request = request;
		this.target = target;
	}
	public final void run()
	{
		// The request's source is the pending key, which matches what ImageLoadListener removes.
		try {
			// Set pending image slot
			WidgetController.getPending(manager).addElement(request.getSrc());
			byte[] data = Downloader.getInstance().download(
					request.getSrc(), null,
					new ImageLoadListener(this, request));
			if (data != null && data.length > 0) {
				// The target must be an ImageComponent; any other type throws, and the error is
				// only logged.
				Image image = Image.createImage(data, 0,
						data.length);
				((ImageComponent)target).setImage(image);
					// Add target to scheduler
					refreshTimer.schedule(
							new ImageRefreshTask(this, target),
							1000);
			}
			// This runs whether or not an image arrived; after a successful load a second refresh
			// follows one second later.
			target.refresh();
		} catch (Exception e) {
			KuixMIDlet.a((Object)e.getMessage());
		}
	}

	static WidgetController getManager(ImageLoader loader)
	{
		return loader.manager;
	}

}
