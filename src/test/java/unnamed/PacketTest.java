/*
 * Checks the exact bytes of request and upload packets. Each packet is a first byte 16, a type
 * byte (1 for a request, 2 for an upload), then four-byte big-endian lengths, then newline-ended
 * key:value lines in UTF-8.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;

import java.io.ByteArrayOutputStream;
import java.util.Hashtable;

import org.junit.Test;

public class PacketTest
{
	private static byte[] bytes(int[] prefix, String text, byte[] tail) throws Exception
	{
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		for (int b : prefix) {
			out.write(b);
		}
		out.write(text.getBytes("UTF-8"));
		out.write(tail);
		return out.toByteArray();
	}

	@Test
	public void requestPacketWritesTimeoutLineOnlyWhenAsked() throws Exception
	{
		Hashtable params = new Hashtable();
		params.put("q", "c\u00e0");
		String text = "url:http://h/a\nmethod:get\nreq:list\n";
		// Lengths count UTF-8 bytes. The url, method and req lines take 35, and par:q:cà with its
		// newline takes 10 because à is two bytes, so the total is 45. Null params write no par
		// line.
		assertArrayEquals(bytes(new int[] {16, 1, 0, 0, 0, 45}, text + "par:q:c\u00e0\n", new byte[0]),
				new RequestPacket("http://h/a", "get", "list", params, false).toBytes());
		assertArrayEquals(bytes(new int[] {16, 1, 0, 0, 0, 49}, text + "timeout:quick\n", new byte[0]),
				new RequestPacket("http://h/a", "get", "list", null, true).toBytes());
	}

	@Test
	public void uploadPacketWritesHeaderThenFile() throws Exception
	{
		String header = "url:u\nmethod:post\nreq:up\nfld:f\nfn:a.png\nft:image/png\n";
		// 53 is the header's byte count, and 60 adds that four-byte field and the three file
		// bytes.
		assertArrayEquals(bytes(new int[] {16, 2, 0, 0, 0, 60, 0, 0, 0, 53}, header, new byte[] {9, 8, 7}),
				new UploadPacket("u", "post", "up", new Hashtable(), "f", "a.png", "image/png", new byte[] {9, 8, 7}).toBytes());
	}
}
