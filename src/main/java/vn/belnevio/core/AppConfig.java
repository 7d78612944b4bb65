/*
 * Lazily built singleton mapping screen names to ScreenConfig, filled once from a JSON resource of
 * the application. Any failure while reading or parsing is caught and leaves the map empty or
 * partly filled. Because the instance is kept even then, the resource is never read again.
 */
package vn.belnevio.core;

import java.io.InputStream;
import java.util.Enumeration;
import java.util.Hashtable;

import org.kalmeo.kuix.core.KuixMIDlet;

import unnamed.JsonObject;
import unnamed.JsonParser;

/**
 * The screens that the program knows by name, read from the resource /screens.json: an object of
 * screen name to URL.
 */
public final class AppConfig
{
	private static AppConfig instance;
	private final Hashtable screenConfigs = new Hashtable();

	private AppConfig()
	{
		try {
			InputStream in = getClass().getResourceAsStream("/screens.json");
			JsonObject screens = new JsonParser().parse(in);
			in.close();
			for (Enumeration e = screens.keys(); e.hasMoreElements();) {
				String name = (String)e.nextElement();
				// Each key's value is read as a string, so {"home":"/x.json"} gives a ScreenConfig
				// with URL "/x.json".
				screenConfigs.put(name, new ScreenConfig(screens.getString(name)));
			}
		} catch (Exception e) {
			KuixMIDlet.a((Object)("No screen configs: " + e));
		}
	}

	public static synchronized AppConfig getInstance()
	{
		if (instance == null) {
			instance = new AppConfig();
		}
		return instance;
	}

	/**
	 * @return screen name to ScreenConfig
	 */
	public final Hashtable getScreenConfigs()
	{
		return screenConfigs;
	}
}
