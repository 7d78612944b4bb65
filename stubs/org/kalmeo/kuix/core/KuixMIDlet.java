package org.kalmeo.kuix.core;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

/**
 * Stand-in for the UI library's MIDlet, which is not served: written from the program's calls
 * alone. It logs, shows messages in an alert and holds the canvas that shows the screens.
 */
public abstract class KuixMIDlet extends MIDlet
{
	private static KuixMIDlet current;
	private DesktopCanvas canvas;

	protected KuixMIDlet()
	{
		current = this;
	}

	/**
	 * Prints a log line.
	 */
	public static void a(Object message)
	{
		System.out.println(message);
	}

	/**
	 * @return the running MIDlet
	 */
	public static KuixMIDlet c()
	{
		return current;
	}

	/**
	 * @return the canvas that shows the screens
	 */
	public synchronized DesktopCanvas a()
	{
		if (canvas == null) {
			canvas = new DesktopCanvas();
		}
		return canvas;
	}

	/**
	 * Shows a message to the user over what is shown, and logs it.
	 */
	public void a(String message)
	{
		a((Object)("Message: " + message));
		Display.getDisplay(this).setCurrent(new Alert("", message, null, AlertType.INFO));
	}
}
