/*
 * Entry point that starts the screen load once, on the first startApp, in a background thread so
 * startApp returns at once. run loads the "home" screen, builds its widgets with "{}" as the
 * second argument, sets the title and hands the root on. On failure it hands on the screen's
 * message instead, and destroyApp disposes the controller.
 */
package vn.belnevio.core;

import java.util.Vector;

import javax.microedition.lcdui.Display;

import org.kalmeo.kuix.core.KuixMIDlet;

import unnamed.ScreenContainer;
import unnamed.ScreenResponse;
import unnamed.WidgetController;

/**
 * The program's start: loads the "home" screen in a thread of its own and shows it, or tells the
 * user why it could not be loaded.
 */
public class BaseMIDlet extends KuixMIDlet implements Runnable
{
	/**
	 * The URLs of the screens being loaded.
	 */
	public static Vector loadingUrls = new Vector();

	private WidgetController controller;

	protected void startApp()
	{
		// MIDP calls startApp again after each pause, and this check keeps a resumed MIDlet from
		// loading twice.
		if (controller == null) {
			controller = new WidgetController();
			// The canvas shows while the screen loads.
			Display.getDisplay(this).setCurrent(a());
			new Thread(this).start();
		}
	}

	public void run()
	{
		// No /home.json ships, so the screen comes from the "home" URL of AppConfig.
		ScreenResponse screen = ScreenResponse.load("home", "/home.json", null);
		if (screen.isSuccess()) {
			ScreenContainer root = controller.buildScreen(screen, "{}");
			root.setTitle(screen.getTitle());
			a().setScreen(root);
			KuixMIDlet.a((Object)("Screen home shown: " + screen.getTitle()));
		} else {
			a(screen.getMessage());
		}
	}

	protected void pauseApp()
	{
	}

	protected void destroyApp(boolean unconditional)
	{
		controller.dispose();
	}
}
