package mobi.normerio.lib.net.transport;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Stream that performs outward translation for Control signals
 *
 */
public final class TransportOutputStream extends OutputStream {

	private OutputStream out;

	/**
	 * @param out stream that receives the translated bytes
	 */
	public TransportOutputStream(final OutputStream out) {
		this.out = out;
	}

	/**
	 * @inheritDoc
	 */
	@Override
	public void close() throws IOException {
		if(out != null) {
			out.close();
		}

		// The wrapped stream is closed first. OutputStream.close itself does nothing.
		super.close();
	}

	/**
	 * @inheritDoc
	 */
	@Override
	public void write(final int oneByte) throws IOException {
		// Single bytes go through translateInt, while array writes go through translateByte one
		// byte at a time.
		out.write(StreamTranslation.INSTANCE.translateInt(oneByte));
	}

	/**
	 * @inheritDoc
	 */
	@Override
	public void write(final byte[] b, final int offset, final int length) throws IOException {
		/*
		 * Translate a copy of the bytes before sending them out; the caller's buffer stays as it is
		 */
		final byte[] s = new byte[length];
		// Exactly length translated bytes reach the wrapped stream, starting at b[offset]. A zero
		// length writes an empty array.
		for(int ii = 0; ii < length; ii++) {
			s[ii] = StreamTranslation.INSTANCE.translateByte(b[offset + ii]);
		}

		out.write(s);
	}

	/**
	 * @inheritDoc
	 */
	@Override
	public void write(final byte[] b) throws IOException {
		/*
		 * Translate a copy of the bytes before sending them out; the caller's buffer stays as it is
		 */
		final byte[] s = new byte[b.length];
		for(int ii = 0; ii < b.length; ii++) {
			s[ii] = StreamTranslation.INSTANCE.translateByte(b[ii]);
		}

		out.write(s);
	}

	/**
	 * @inheritDoc
	 */
	@Override
	public void flush() throws IOException {
		// No bytes are buffered here, so flush only passes through.
		out.flush();
	}
}
