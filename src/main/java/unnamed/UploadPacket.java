/*
 * Serializes a file upload into one byte frame. The frame holds a six-byte header, a four-byte
 * text length, the UTF-8 text of name:value lines and then the raw file bytes. The text carries
 * url, method, req, fld, fn and ft lines plus an optional par block, built the same way as in
 * RequestPacket.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;

/**
 * Upload data packet
 * 
 */
public final class UploadPacket
{

	private String url;
	private String method;
	private String request;
	private Hashtable params;
	private String field;
	private String fileName;
	private String fileType;
	private byte[] data;

	/**
	 * 
	 * @param url
	 * @param method
	 * @param request
	 * @param params
	 * @param field
	 * @param fileName
	 * @param fileType
	 * @param data
	 */
	public UploadPacket(String url, String method, String request,
			Hashtable params, String field, String fileName, String fileType,
			byte[] data)
	{
		this.url = url;
		this.method = method;
		this.request = request;
		this.params = params;
		this.field = field;
		this.fileName = fileName;
		this.fileType = fileType;
		this.data = data;
	}

	public byte[] toBytes() throws IOException
	{
		StringBuffer buffer = new StringBuffer();
		buffer.append("url:").append(url).append("\n");
		buffer.append("method:").append(method).append("\n");
		buffer.append("req:").append(request).append("\n");
		buffer.append("fld:").append(field).append("\n");
		buffer.append("fn:").append(fileName).append("\n");
		buffer.append("ft:").append(fileType).append("\n");

		if (params != null && params.size() > 0) {
			StringBuffer strparm = new StringBuffer();
			for (Enumeration ek = params.keys(); ek.hasMoreElements();) {
				String parkey = ek.nextElement().toString();
				strparm.append(parkey).append(':').append(params.get(parkey))
						.append('\n');
			}
			buffer.append("par:").append(strparm.toString());
		}

		byte[] strdata = buffer.toString().getBytes("UTF-8");
		ByteArrayOutputStream buff = new ByteArrayOutputStream();
		final int strlen = strdata.length;

		// This inner length counts only the text, so a reader can split the text from the file
		// bytes that follow it.
		final byte[] strlenbyte = new byte[4];
		strlenbyte[0] = (byte)((strlen >> 24) & 0xff);
		strlenbyte[1] = (byte)((strlen >> 16) & 0xff);
		strlenbyte[2] = (byte)((strlen >> 8) & 0xff);
		strlenbyte[3] = (byte)(strlen & 0xff);

		// data must be non-null; a null array throws NullPointerException here.
		int filelen = data.length;

		// The header length covers everything after the header. For example, 100 bytes of text
		// plus a 2000-byte file plus the 4 length bytes gives 2104, written as 0, 0, 8, 56.
		final int packetlen = strlen + (filelen + strlenbyte.length);

		final byte[] prefix = new byte[6];
		prefix[0] = 16;
		prefix[1] = 2;
		prefix[2] = (byte)((packetlen >> 24) & 0xff);
		prefix[3] = (byte)((packetlen >> 16) & 0xff);
		prefix[4] = (byte)((packetlen >> 8) & 0xff);
		prefix[5] = (byte)(packetlen & 0xff);
		buff.write(prefix);

		buff.write(strlenbyte);
		buff.write(strdata);
		buff.write(data);
		buff.flush();
		return buff.toByteArray();
	}
}
