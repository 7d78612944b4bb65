/*
 * Expects that when home cannot be fetched, the program shows an Alert whose text names
 * /home.json.
 */
package vn.belnevio.core;

import static org.junit.Assert.*;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Display;

import org.junit.Test;

import unnamed.Phone;

public class BaseMIDletOfflineTest
{
	@Test
	public void tellsTheUserWhenHomeCannotBeLoaded() throws Exception
	{
		Display display = Display.getDisplay(Phone.start());
		Phone.waitFor(() -> display.getCurrent() instanceof Alert);
		assertEquals("No data return for /home.json", ((Alert) display.getCurrent()).getString());
	}
}
