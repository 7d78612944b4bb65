/*
 * Root widget that turns every refresh, redraw or invalidate into a repaint of the Canvas given to
 * setCanvas. Title and progress are stored as attributes and repainted at once. The key handler
 * returns false for every event until setKeyHandler replaces it.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;

/**
 * The root of a screen's widgets. The canvas that shows it is repainted when it changes, and key
 * events go through its chain of key handlers, which ends in one of its own that takes none.
 */
public final class ScreenContainer extends ImageTarget
{
	private Canvas canvas;
	private KeyHandler keyHandler = new KeyHandler() {
		public boolean onKey(byte type, int key)
		{
			return false;
		}
	};

	public ScreenContainer()
	{
		super("screen");
	}

	/**
	 * Called by the canvas that shows this screen.
	 */
	public final void setCanvas(Canvas canvas)
	{
		this.canvas = canvas;
		refresh();
	}

	public final void setTitle(String title)
	{
		setAttribute("title", title);
		refresh();
	}

	/**
	 * Shows how much of a download has arrived; size is -1 when it is not known.
	 */
	public final void showProgress(int progress, int size)
	{
		// Example: showProgress(300, 1024) stores "300/1024", and with size -1 or 0 it stores just
		// "300".
		setAttribute("progress", progress + (size > 0 ? "/" + size : ""));
		refresh();
	}

	public final void refresh()
	{
		// Before setCanvas nothing is painted; setCanvas then repaints once.
		if (canvas != null) {
			canvas.repaint();
		}
	}

	public final void redraw()
	{
		refresh();
	}

	/**
	 * Returned widgets are applied to the whole screen.
	 */
	public final ImageTarget getTarget()
	{
		return this;
	}

	public final KeyHandler getKeyHandler()
	{
		return keyHandler;
	}

	public final void setKeyHandler(KeyHandler keyHandler)
	{
		this.keyHandler = keyHandler;
	}
}
