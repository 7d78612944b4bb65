/*
 * JUnit tests of downloads and remote screens against a local HttpServer on port 8000, started
 * through Phone with canned bodies. SCREEN fills a title and a controls list into a complete
 * screen response. Tests build screens through show, then wait on the log or on the controller's
 * pending downloads. The slow handler and its two latches hold a download half-way while a test
 * cancels it.
 */
package unnamed;

import static org.junit.Assert.*;

import java.io.OutputStream;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.microedition.rms.RecordStore;

import org.junit.BeforeClass;
import org.junit.Test;
import org.kalmeo.kuix.core.KuixMIDlet;

import com.sun.net.httpserver.HttpServer;

import vn.belnevio.core.BaseMIDlet;
import vn.belnevio.core.VarResolver;

public class DownloadTest
{
	private static final String URL = "http://localhost:8000";
	private static final String SCREEN = "{\"status\":0,\"success\":true,\"message\":\"\",\"payload\":0,\"screen\":{\"title\":\"%s\"},\"body\":{\"controls\":[%s]}}";
	private static CountDownLatch requested;
	private static CountDownLatch released;

	@BeforeClass
	public static void startPhoneAndServer() throws Exception
	{
		Phone.start();
		Map<String, byte[]> bodies = Phone.serverFiles();
		bodies.put("/screen.json", String.format(SCREEN, "Remote", "").getBytes("UTF-8"));
		bodies.put("/home.json", String.format(SCREEN, "Home", "").getBytes("UTF-8"));
		bodies.put("/empty", new byte[0]);
		bodies.put("/bad", "not json".getBytes("UTF-8"));
		bodies.put("/upd", "{\"returndata\":[{\"type\":\"text\",\"id\":\"t\",\"text\":\"updated\"}],\"returncallback\":[{\"act\":\"done\",\"pars\":{}}]}".getBytes("UTF-8"));
		bodies.put("/upd2", "{\"returndata\":[{\"type\":\"text\",\"id\":\"t\",\"text\":\"again\"}]}".getBytes("UTF-8"));
		bodies.put("/load", "{\"returndata\":[{\"type\":\"text\",\"id\":\"l1\",\"text\":\"loaded\"}]}".getBytes("UTF-8"));
		HttpServer server = Phone.serve(8000, bodies);
		// Sends a first part, then waits to be released before the rest.
		server.createContext("/slow", exchange -> {
			exchange.sendResponseHeaders(200, 0);
			OutputStream out = exchange.getResponseBody();
			out.write("{\"returndata\":".getBytes());
			out.flush();
			// Counted down only after the first part is flushed, so the test knows the download is
			// under way.
			requested.countDown();
			try {
				released.await(10, TimeUnit.SECONDS);
			} catch (InterruptedException e) {
				// end the reply
			}
			// The rest completes valid JSON with an "s1" text widget, which the cancel test
			// expects never to appear.
			out.write("[{\"type\":\"text\",\"id\":\"s1\",\"text\":\"late\"}]}".getBytes());
			exchange.close();
		});
	}

	private static ScreenResponse screen(String controls) throws Exception
	{
		return new ScreenResponse(new JsonParser().parse(String.format(SCREEN, "T", controls)));
	}

	private static WidgetController show(String controls) throws Exception
	{
		WidgetController controller = new WidgetController();
		KuixMIDlet.c().a().setScreen(WidgetController.getRootContainer(controller));
		controller.buildScreen(screen(controls), "{}");
		return controller;
	}

	private static int status(ScreenResponse screen)
	{
		return screen.toJson().getInt("status");
	}

	@Test
	public void loadReadsScreensFromServerJarOrConfig() throws Exception
	{
		final StringBuffer events = new StringBuffer();
		DownloadListener listener = new DownloadListener() {
			public void onProgress(int progress, int size)
			{
				events.append("p").append(progress).append('/').append(size).append(' ');
			}

			public void onComplete()
			{
				events.append("complete ");
			}

			public void onCancel()
			{
				events.append("cancel ");
			}

			public void onRedraw()
			{
			}
		};
		// One listener serves both loads, so events records them in sequence.
		ScreenResponse remote = ScreenResponse.load("x", URL + "/screen.json", listener);
		assertTrue(remote.isSuccess());
		assertEquals("Remote", remote.getTitle());
		assertTrue(BaseMIDlet.loadingUrls.isEmpty());
		ScreenResponse missing = ScreenResponse.load("x", URL + "/missing", listener);
		assertEquals(-998, status(missing));
		assertEquals("No data return for " + URL + "/missing", missing.getMessage());
		int length = String.format(SCREEN, "Remote", "").length();
		// Expects the served body in a single read, so one progress event at full length comes
		// before complete; the missing URL yields no progress, only cancel.
		assertEquals("p" + length + "/" + length + " complete cancel ", events.toString());

		// An empty body gives -998 like the missing URL, while a body that is not JSON gives -999.
		assertEquals(-998, status(ScreenResponse.load("x", URL + "/empty", null)));
		assertEquals(-999, status(ScreenResponse.load("x", URL + "/bad", null)));
		ScreenResponse local = ScreenResponse.load("x", "/local.json", null);
		assertTrue(local.isSuccess());
		assertEquals("Local", local.getTitle());
		// With /nothing.json absent, "home" still loads the Home screen through its configured
		// URL, while the unknown name "nowhere" gives -997.
		assertEquals("Home", ScreenResponse.load("home", "/nothing.json", null).getTitle());
		assertEquals(-997, status(ScreenResponse.load("nowhere", "/nothing.json", null)));
		assertTrue(BaseMIDlet.loadingUrls.isEmpty());
	}

	@Test
	public void updaterAppliesReturnedWidgetsThenCallbacks() throws Exception
	{
		final WidgetController controller = show("{\"type\":\"text\",\"id\":\"t\",\"text\":\"old\"},{\"type\":\"updater\",\"id\":\"u\",\"src\":\"" + URL + "/upd\"}");
		final ImageTarget text = WidgetController.getRootContainer(controller).findById("t");
		// Waits until the callback has run and no download is pending; by then the text must read
		// "updated".
		Phone.waitFor(() -> Phone.log().contains("Action done {\"act\":\"done\",\"pars\":{}}") && WidgetController.getPending(controller).isEmpty());
		assertEquals("updated", text.toString());

		// Applying the updater again with a new src starts another download that replaces the text
		// once more.
		controller.applyRootWidget(WidgetControllerTest.widget("{\"type\":\"updater\",\"id\":\"u\",\"src\":\"" + URL + "/upd2\"}"));
		Phone.waitFor(() -> "again".equals(text.toString()) && WidgetController.getPending(controller).isEmpty());
	}

	@Test
	public void loaderCreatesReturnedWidgetsUnderItsParent() throws Exception
	{
		final WidgetController controller = show("{\"type\":\"container\",\"id\":\"box\",\"controls\":[{\"type\":\"loader\",\"id\":\"ld\",\"src\":\"" + URL + "/load\"}]}");
		final ImageTarget box = WidgetController.getRootContainer(controller).findById("box");
		// The loaded widget is looked for under box, which shows it was added below the loader's
		// parent.
		Phone.waitFor(() -> box.findById("l1") != null && WidgetController.getPending(controller).isEmpty());
		assertEquals("loaded", box.findById("l1").toString());
	}

	@Test
	public void picturesLoadFromServerOrJar() throws Exception
	{
		WidgetController controller = show("{\"type\":\"picture\",\"id\":\"p\",\"src\":\"" + URL + "/picture.png\"},"
				+ "{\"type\":\"picture\",\"id\":\"q\",\"src\":\"/dot.png\"},{\"type\":\"picture\",\"id\":\"r\"}");
		final ScreenContainer root = WidgetController.getRootContainer(controller);
		// The jar picture is present as soon as building returns, the remote one only later, and a
		// picture without src has no image.
		assertEquals(16, ((ImageComponent) root.findById("q")).getImage().getWidth());
		assertNull(((ImageComponent) root.findById("r")).getImage());
		Phone.waitFor(() -> ((ImageComponent) root.findById("p")).getImage() != null);
		VarResolver.setVar("img", (Object) "picture");
		// [globalvar(img)] is filled from the variable set just above, so the download URL ends in
		// /picture.png.
		controller.applyRootWidget(WidgetControllerTest.widget("{\"type\":\"picture\",\"id\":\"r\",\"src\":\"" + URL + "/[globalvar(img)].png\"}"));
		Phone.waitFor(() -> ((ImageComponent) root.findById("r")).getImage() != null && WidgetController.getPending(root.findById("r").getController()).isEmpty());
	}

	@Test
	public void clearAndDisposeCancelPendingDownloads() throws Exception
	{
		WidgetController[] controllers = new WidgetController[2];
		for (int i = 0; i < 2; i++) {
			requested = new CountDownLatch(1);
			released = new CountDownLatch(1);
			// Counts the cancel lines already logged, so the wait below sees a new one for this
			// round.
			final int cancels = Phone.log().split("Control > Download cancel", -1).length;
			controllers[i] = show("{\"type\":\"loader\",\"id\":\"ld\",\"src\":\"" + URL + "/slow\"}");
			// Waits until the server has sent the first part, so the download is in progress.
			assertTrue(requested.await(10, TimeUnit.SECONDS));
			assertEquals(1, WidgetController.getPending(controllers[i]).size());
			if (i == 0) {
				// Round 0 cancels through clear and round 1 through dispose; both must empty the
				// pending list at once.
				controllers[i].clear();
			} else {
				controllers[i].dispose();
			}
			assertTrue(WidgetController.getPending(controllers[i]).isEmpty());
			// Released only after cancelling, so the rest of the body arrives after the download
			// was told to stop.
			released.countDown();
			Phone.waitFor(() -> Phone.log().split("Control > Download cancel", -1).length > cancels);
			assertNull(WidgetController.getRootContainer(controllers[i]).findById("s1"));
		}
		// After dispose every download is cancelled.
		assertNull(Downloader.getInstance().download(URL + "/screen.json", null, null));
		// Clearing the global flag lets downloads run again, for this assertion and for later
		// tests.
		Downloader.setCancelled(false);
		assertNotNull(Downloader.getInstance().download(URL + "/screen.json", null, null));
	}

	@Test
	public void applyRmsVarsReadsTheUserRecord() throws Exception
	{
		// Without a userinfo record the placeholder becomes the text null.
		assertEquals("http://h/a?uid=null", VarResolver.applyRmsVars("http://h/a?uid=[rms(uid)]"));
		byte[] record = "{\"uid\":\"42\",\"name\":\"An\"}".getBytes("UTF-8");
		// Adds the record the resolver reads; each [rms(key)] is then replaced by that key's
		// value.
		RecordStore.openRecordStore("userinfo", true).addRecord(record, 0, record.length);
		assertEquals("http://h/a?uid=42&n=An", VarResolver.applyRmsVars("http://h/a?uid=[rms(uid)]&n=[rms(name)]"));
	}
}
