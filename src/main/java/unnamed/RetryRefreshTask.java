/*
 * Timer task that refreshes its image target once when run, and does nothing if the target is
 * null.
 */
package unnamed;

import java.util.TimerTask;

final class RetryRefreshTask extends TimerTask
{

	final private ImageTarget target;
	RetryRefreshTask(RetryImageLoader loader, ImageTarget target)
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
