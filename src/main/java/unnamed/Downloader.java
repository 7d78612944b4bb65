/*
 * Fetches a URL body into memory through a ContentConnection and reports to an optional listener.
 * Two shared vectors track the URLs downloading now and those asked to stop, and a volatile flag
 * stops all downloads. A download checks for cancellation before opening, before each 1 KB read
 * and before keeping the body. On its way out it removes its URL from both vectors, so a later
 * download of the same URL starts uncancelled.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.io.Connector;
import javax.microedition.io.ContentConnection;

import org.kalmeo.kuix.core.KuixMIDlet;

/**
 * Downloads over HTTP through MIDP's Connector. A download that is cancelled, one by one or all
 * together, stops and returns null.
 */
public final class Downloader
{
	private static final Downloader instance = new Downloader();
	private static final Vector active = new Vector();
	private static final Vector cancelledUrls = new Vector();
	private static volatile boolean cancelled = false;

	private Downloader()
	{
	}

	public static Downloader getInstance()
	{
		return instance;
	}

	/**
	 * Cancels the running downloads of these URLs.
	 */
	public static void cancel(Vector urls)
	{
		synchronized (active) {
			synchronized (urls) {
				for (int i = 0; i < urls.size(); i++) {
					// Only URLs downloading now are marked, so cancelling an idle URL cannot stop
					// a later download of it.
					if (active.contains(urls.elementAt(i))) {
						cancelledUrls.addElement(urls.elementAt(i));
					}
				}
			}
		}
	}

	/**
	 * Cancels every download that runs now.
	 */
	public final void cancel()
	{
		// Passes the active vector itself, so both nested locks in cancel(Vector) are taken on
		// active.
		cancel(active);
	}

	/**
	 * While true, every download is cancelled.
	 */
	public static void setCancelled(boolean value)
	{
		cancelled = value;
	}

	private static boolean isCancelled(String url)
	{
		return cancelled || cancelledUrls.contains(url);
	}

	/**
	 * @param params not used: every caller passes null
	 * @return the body, or null when the download failed or was cancelled
	 */
	public final byte[] download(String url, Hashtable params, DownloadListener listener)
	{
		byte[] data = null;
		ContentConnection connection = null;
		InputStream in = null;
		active.addElement(url);
		try {
			if (!isCancelled(url)) {
				connection = (ContentConnection)Connector.open(url);
				in = connection.openInputStream();
				// getLength gives -1 when the server sends no length, and that -1 reaches
				// onProgress as size.
				int size = (int)connection.getLength();
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				byte[] buffer = new byte[1024];
				int read;
				while (!isCancelled(url) && (read = in.read(buffer)) != -1) {
					out.write(buffer, 0, read);
					if (listener != null) {
						listener.onProgress(out.size(), size);
					}
				}
				// A cancel arriving after the last read still discards the body, so the listener
				// gets onCancel.
				if (!isCancelled(url)) {
					data = out.toByteArray();
				}
			}
		} catch (Exception e) {
			KuixMIDlet.a((Object)("Download " + url + " failed: " + e));
		} finally {
			try {
				if (in != null) {
					in.close();
				}
				if (connection != null) {
					connection.close();
				}
			} catch (Exception e) {
				KuixMIDlet.a((Object)e.getMessage());
			}
			synchronized (active) {
				active.removeElement(url);
				cancelledUrls.removeElement(url);
			}
		}
		// Failure and cancellation both arrive here with data null, so both end in onCancel.
		if (listener != null) {
			if (data != null) {
				listener.onComplete();
			} else {
				listener.onCancel();
			}
		}
		return data;
	}
}
