package unnamed;

import java.util.TimerTask;

/**
 * Timer task refreshing a loaded image target
 * 
 */
final class ImageRefreshTask extends TimerTask
{

	final private ImageTarget target;
	/**
	 * Only the target is kept; the loader argument is not stored.
	 */
	ImageRefreshTask(ImageLoader loader, ImageTarget target)
	{
		super();
		this.target = target;
	}
    public final void run()
    {
        if (target != null) {
            target.refresh(); // Refresh target
        }
    }

}
