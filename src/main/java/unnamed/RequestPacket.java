/*
 * Serializes a download request into a length-prefixed byte frame. The body is newline-separated
 * name:value text lines, encoded as UTF-8. It sits behind a six-byte header holding two fixed
 * bytes and the body length.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;

/**
 * Request download packet
 * 
 */
public final class RequestPacket
{

	private String url;
	private String method;
	private String request;
	private Hashtable params;

	/**
	 * When set, toBytes adds a timeout:quick line after the req line.
	 */
	private boolean quickTimeout = false;

	/**
	 * 
	 * @param url
	 * @param method
	 * @param request
	 * @param params
	 * @param quickTimeout
	 */
	public RequestPacket(String url, String method, String request,
			Hashtable params, boolean quickTimeout)
	{
		this.url = url;
		this.method = method;
		this.request = request;
		this.params = params;
		this.quickTimeout = quickTimeout;
	}

	public byte[] toBytes() throws IOException
	{
		StringBuffer buffer = new StringBuffer();
		buffer.append("url:").append(url).append("\n");
		buffer.append("method:").append(method).append("\n");
		buffer.append("req:").append(request).append("\n");

		if (quickTimeout) {
			buffer.append("timeout:quick").append("\n");
		}

		if (params != null && params.size() > 0) {
			StringBuffer strparm = new StringBuffer();
			for (Enumeration ek = params.keys(); ek.hasMoreElements();) {
				String parkey = ek.nextElement().toString();
				strparm.append(parkey).append(':').append(params.get(parkey))
						.append('\n');
			}
			// The first parameter shares the par: line. For example, entries a=1 and b=2 give
			// par:a:1 and then b:2 on the next line, in the Hashtable's unspecified order.
			buffer.append("par:").append(strparm.toString());
		}

		byte[] strdata = buffer.toString().getBytes("UTF-8");
		ByteArrayOutputStream buff = new ByteArrayOutputStream();
		// The length counts UTF-8 bytes, not characters, so multi-byte text makes it larger than
		// the string's length.
		final int strlen = strdata.length;
		final byte[] prefix = new byte[6];
		prefix[0] = 16;
		prefix[1] = 1;
		// The length is big-endian: a 300-byte body gives 0, 0, 1, 44 in bytes 2 to 5.
		prefix[2] = (byte)((strlen >> 24) & 0xff);
		prefix[3] = (byte)((strlen >> 16) & 0xff);
		prefix[4] = (byte)((strlen >> 8) & 0xff);
		prefix[5] = (byte)(strlen & 0xff);

		buff.write(prefix);
		buff.write(strdata);
		buff.flush();
		return buff.toByteArray();
	}
}
