/*
 * Boots the program once per JVM in a headless MicroEmulator and copies all it prints into an
 * in-memory log, which tests poll with waitFor. It also serves files over local HTTP. The log is
 * shared by every test in the JVM and only grows, so a check on it can match lines written during
 * an earlier test.
 */
package unnamed;

import static org.junit.Assert.fail;

import java.io.ByteArrayOutputStream;
import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Display;

import org.kalmeo.kuix.core.KuixMIDlet;
import org.microemu.app.Headless;

import com.sun.net.httpserver.HttpServer;

/**
 * Test helper: the program started in MicroEmulator as BaseMIDlet, its log, and a server on this
 * machine.
 */
public final class Phone
{
	private static final ByteArrayOutputStream log = new ByteArrayOutputStream();

	/**
	 * Starts BaseMIDlet once in this JVM and waits until it has shown its home screen or its
	 * message.
	 */
	public static synchronized KuixMIDlet start() throws Exception
	{
		// Only the first call boots the emulator; later calls return KuixMIDlet.c() as it stands.
		if (KuixMIDlet.c() == null) {
			final OutputStream out = System.out;
			// Each byte goes both to the real stdout and to the log, and autoflush pushes each
			// line out, so tests can search the log while the program runs.
			System.setOut(new PrintStream(new FilterOutputStream(out) {
				public void write(int b) throws IOException
				{
					out.write(b);
					synchronized (log) {
						log.write(b);
					}
				}
			}, true, "UTF-8"));
			Headless.main(new String[] {"--rms", "memory", "--appclassloader", "system", "vn.belnevio.core.BaseMIDlet"});
			Display display = Display.getDisplay(KuixMIDlet.c());
			// The program ends up either on its home screen or on an Alert when home cannot load,
			// so either one ends the wait.
			waitFor(() -> display.getCurrent() instanceof Alert || log().contains("Screen home shown"));
		}
		return KuixMIDlet.c();
	}

	public static String log()
	{
		synchronized (log) {
			return new String(log.toByteArray(), java.nio.charset.StandardCharsets.UTF_8);
		}
	}

	public static void waitFor(Callable<Boolean> condition) throws Exception
	{
		// Polls every 50 ms up to 200 times, about 10 seconds, then fails with the whole log.
		for (int i = 0; i < 200; i++) {
			if (condition.call()) {
				return;
			}
			Thread.sleep(50);
		}
		fail("Timed out; log:\n" + log());
	}

	/**
	 * Serves each path's body on 127.0.0.1; another path gives 404.
	 */
	public static HttpServer serve(int port, Map<String, byte[]> bodies) throws IOException
	{
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", exchange -> {
			byte[] body = bodies.get(exchange.getRequestURI().getPath());
			// A length of -1 tells HttpServer there is no body, so an empty file is sent as a 200
			// with nothing after it.
			exchange.sendResponseHeaders(body == null ? 404 : 200, body == null || body.length == 0 ? -1 : body.length);
			if (body != null) {
				exchange.getResponseBody().write(body);
			}
			exchange.close();
		});
		server.setExecutor(java.util.concurrent.Executors.newCachedThreadPool());
		server.start();
		return server;
	}

	/**
	 * The files of the server stand-in, by path.
	 */
	public static Map<String, byte[]> serverFiles() throws IOException
	{
		Map<String, byte[]> files = new HashMap<>();
		try (java.util.stream.Stream<Path> paths = Files.list(Paths.get("stubs/server"))) {
			for (Path path : (Iterable<Path>) paths::iterator) {
				// Keys are "/" plus the file name, so they match the request path that serve looks
				// up.
				files.put("/" + path.getFileName(), Files.readAllBytes(path));
			}
		}
		return files;
	}
}
