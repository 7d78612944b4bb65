/*
 * Immutable holder of one screen's URL, built by AppConfig from the screen list.
 */
package vn.belnevio.core;

/**
 * Where a screen that the program knows by name is loaded from.
 */
public final class ScreenConfig
{
	private final String url;

	public ScreenConfig(String url)
	{
		this.url = url;
	}

	public final String getUrl()
	{
		return url;
	}
}
