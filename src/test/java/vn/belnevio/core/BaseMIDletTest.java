/*
 * Serves the files under stubs/server on local port 8000, starts the program, and checks the home
 * screen it builds from them.
 */
package vn.belnevio.core;

import static org.junit.Assert.*;

import javax.microedition.lcdui.Display;

import org.junit.Test;
import org.kalmeo.kuix.core.DesktopCanvas;
import org.kalmeo.kuix.core.KuixMIDlet;

import unnamed.ImageComponent;
import unnamed.Phone;

public class BaseMIDletTest
{
	@Test
	public void showsHomeScreenFromTheServer() throws Exception
	{
		Phone.serve(8000, Phone.serverFiles());
		final DesktopCanvas desktop = Phone.start().a().a();
		// Several parts arrive after the screen is first shown, so the wait covers the last item,
		// the logo image, the news text and the newsUpdated action.
		Phone.waitFor(() -> desktop.f("item2") != null && ((ImageComponent) desktop.f("logo")).getImage() != null
				&& desktop.f("news").toString().startsWith("News:") && Phone.log().contains("Action newsUpdated"));
		assertSame(desktop, Display.getDisplay(KuixMIDlet.c()).getCurrent());
		assertEquals("Hello", desktop.f("greeting").toString());
		assertEquals("OK", desktop.f("ok").toString());
		assertEquals("First item", desktop.f("item1").toString());
		assertTrue(Phone.log().contains("Screen home shown: Home"));
	}
}
