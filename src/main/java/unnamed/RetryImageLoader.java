/*
 * Downloads an image from a fixed URL on its own thread, installs it on the target and schedules a
 * second refresh. The URL is added to the pending list first and cleared by RetryImageListener. On
 * success the decoded image goes to the target only if the target is an ImageComponent, and a
 * RetryRefreshTask runs on ImageLoader's shared timer one second later.
 */
package unnamed;

import javax.microedition.lcdui.Image;

final class RetryImageLoader extends Thread
{

	final private String url;
	final private ImageTarget target;

	private WidgetController manager;

	RetryImageLoader(WidgetController manager, String url, ImageTarget target)
	{
		this.manager = manager;
		this.url = url;
		this.target = target;
	}
	public final void run()
	{
		try {
			// Set pending image slot
			WidgetController.getPending(manager).addElement(url);

			byte[] data = Downloader.getInstance().download(
					url, null,
					new RetryImageListener(this, url));
			if (data != null && data.length > 0) {	
				Image image = Image.createImage(data, 0, data.length);

				if(target != null && target instanceof ImageComponent){
					((ImageComponent) target).setImage(image);
				}
				// Add target to scheduler
				ImageLoader.refreshTimer.schedule(new RetryRefreshTask(this, target), 1000L);
			}
			// Runs even when no data arrived, so the target is refreshed either way.
			target.refresh();
		} catch (Exception e) {
			// Any failure also cancels every running download; an error from cancel is
			// printed, not rethrown.
			try {
				Downloader.getInstance().cancel();
			} catch (Exception e2) {
				e2.printStackTrace();
			}
			e.printStackTrace();
		}
	}

	static WidgetController getManager(RetryImageLoader loader)
	{
		return loader.manager;
	}

}
