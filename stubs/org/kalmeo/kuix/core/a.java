package org.kalmeo.kuix.core;

import java.io.InputStream;

import unnamed.ImageTarget;

/**
 * Stand-in for the UI library's helpers, which are not served: written from the program's calls
 * alone. The application's action handlers are not in this tree, so an action is only logged.
 */
public final class a
{
	private a()
	{
	}

	/**
	 * Dispatches the action by name: logs its name and arguments.
	 */
	public static void a(String name, Object[] args)
	{
		StringBuffer line = new StringBuffer("Action ").append(name);
		for (int i = 0; args != null && i < args.length; i++) {
			line.append(' ').append(args[i]);
		}
		KuixMIDlet.a((Object)line.toString());
	}

	/**
	 * @return a resource of the application, or null when there is none
	 */
	public static InputStream b(String path)
	{
		return a.class.getResourceAsStream(path);
	}

	/**
	 * Called before a widget's style class is set; the stand-in has no styles to clear.
	 */
	public static void a(ImageTarget widget, boolean b)
	{
	}
}
