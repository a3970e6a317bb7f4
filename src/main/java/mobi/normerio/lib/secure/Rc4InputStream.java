/*
 * Decrypts every byte read from a wrapped stream with an RC4 cipher keyed once in the constructor.
 * Each read path ends in read(byte[], int, int), so the cipher's keystream moves forward by
 * exactly the bytes handed back.
 */
package mobi.normerio.lib.secure;

import java.io.IOException;
import java.io.InputStream;

/**
 * RC4-decrypting wrapper for a given InputStream
 *
 */
public final class Rc4InputStream extends InputStream {

	private final InputStream in;
	private byte[] singleByte = new byte[1];
	private Rc4Cipher cipher = new Rc4Cipher();

	/**
	 * @param in input to decrypt
	 * @param key key for decryption
	 */
	public Rc4InputStream(final InputStream in, final byte[] key) {
		cipher.setKey(key);
		this.in = in;
	}

	/**
	 * @inheritDoc
	 */
	@Override
	public void close() throws IOException {
		if(in != null) {
			in.close();
		}
		
		super.close();
	}

	/**
	 * @inheritDoc
	 */
	@Override
	public int read() throws IOException {
		// Reuses a one-byte buffer; the mask turns a signed byte such as -1 into 255.
		if(read(singleByte) == -1) {
			return -1;
		} else {
			return (0xFF & singleByte[0]);
		}
	}

	/**
	 * @inheritDoc
	 */
	@Override
	public int read(final byte[] buf, final int offset, final int length) throws IOException {
		
		final byte[] s = new byte[length];
		// Only the num bytes actually read are decrypted, so the keystream stays in step with the
		// stream; -1 passes through.
		final int num = in.read(s);
		
		if(num == -1) {
			return -1;
		} else {
			cipher.decrypt(s, 0, buf, offset, num);
			return num;
		}
	}

	/**
	 * @inheritDoc
	 */
	@Override
	public int read(final byte[] buf) throws IOException {
		return read(buf, 0, buf.length);
	}

	/**
	 * @inheritDoc
	 */
	@Override
	public int available() throws IOException {
		return in.available();
	}
}
