/*
 * Checks Rc4Cipher against a fixed expected output, and checks that Rc4OutputStream and
 * Rc4InputStream round-trip 1000 bytes when writes and reads are split.
 */
package mobi.normerio.lib.secure;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

import org.junit.Test;

public class Rc4Test {

	@Test
	public void cipherGivesTheStandardVector() {
		Rc4Cipher cipher = new Rc4Cipher();
		byte[] plain = "Plaintext".getBytes(StandardCharsets.US_ASCII);
		byte[] out = new byte[plain.length];
		// The key is set again on each run, and both runs must give the same bytes. This shows
		// that setKey restarts the keystream rather than carrying it on.
		for (int run = 0; run < 2; run++) {
			cipher.setKey("Key".getBytes(StandardCharsets.US_ASCII));
			cipher.crypt(plain, 0, out, 0, plain.length);
			StringBuilder hex = new StringBuilder();
			for (byte b : out) {
				hex.append(String.format("%02X", b));
			}
			assertEquals("key set again, run " + run, "BBF316E8D940AF0AD3", hex.toString());
		}
	}

	@Test
	public void streamsRoundTripAcrossWrites() throws Exception {
		byte[] key = "secret".getBytes(StandardCharsets.US_ASCII);
		byte[] data = new byte[1000];
		for (int i = 0; i < data.length; i++) {
			// i * 7 truncated to a byte gives varied values that repeat only every 256.
			data[i] = (byte) (i * 7);
		}
		ByteArrayOutputStream sink = new ByteArrayOutputStream();
		Rc4OutputStream out = new Rc4OutputStream(sink, key);
		// The writes are split 300, 1, 699, so the keystream position must carry across calls of
		// both write forms.
		out.write(data, 0, 300);
		out.write(data[300]);
		out.write(data, 301, data.length - 301);
		out.close();

		Rc4InputStream in = new Rc4InputStream(new ByteArrayInputStream(sink.toByteArray()), key);
		byte[] back = new byte[data.length];
		int n = 0;
		// Reading mirrors the split: one single read, then bulk reads of whatever each call
		// returns.
		back[n++] = (byte) in.read();
		while (n < back.length) {
			int r = in.read(back, n, back.length - n);
			if (r == -1) {
				break;
			}
			n += r;
		}
		// The stream must end exactly after the 1000 bytes.
		assertEquals(-1, in.read());
		assertArrayEquals(data, back);
	}
}
