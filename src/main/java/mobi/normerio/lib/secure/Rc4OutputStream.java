package mobi.normerio.lib.secure;

import java.io.IOException;
import java.io.OutputStream;

/**
 * RC4-encrypting wrapper for a given OutputStream
 *
 */
public final class Rc4OutputStream extends OutputStream {

	private OutputStream out;
	private byte[] singleByte = new byte[1];
	private Rc4Cipher cipher;

	/**
	 * @param out outstream to wrap
	 * @param key key which should be used to encrypt
	 */
	public Rc4OutputStream(final OutputStream out, final byte[] key) {
		this.out = out;

		cipher = new Rc4Cipher();
		cipher.setKey(key);
	}

	/**
	 * @inheritDoc
	 */
	@Override
	public void close() throws IOException {
		if(out != null) {
			out.close();
		}

		super.close();
	}

	/**
	 * @inheritDoc
	 */
	@Override
	public void write(final int b) throws IOException {
		// Only the low 8 bits of b are kept, as the OutputStream contract allows.
		singleByte[0] = (byte) b;
		write(singleByte);
	}

	/**
	 * @inheritDoc
	 */
	@Override
	public void write(final byte[] data, final int offset, final int length) throws IOException {
		// Encryption goes into a new array, so the caller's data is left unchanged. The cipher
		// advances by length bytes, so write order must match the order the reader decrypts.
		final byte[] s = new byte[length];
		cipher.crypt(data, offset, s, 0, length);
		out.write(s, 0, s.length);
	}

	/**
	 * @inheritDoc
	 */
	@Override
	public void write(final byte[] data) throws IOException {
		write(data, 0, data.length);
	}

	/**
	 * @inheritDoc
	 */
	@Override
	public void flush() throws IOException {
		out.flush();
	}
};
