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

		super.close();
	}

	/**
	 * @inheritDoc
	 */
	@Override
	public void write(final int oneByte) throws IOException {
		out.write(ControlProto.INSTANCE.translateInt(oneByte));
	}

	/**
	 * @inheritDoc
	 */
	@Override
	public void write(final byte[] b, final int offset, final int length) throws IOException {
		/*
		 * Translate the bytes in place before sending them out
		 */
		for(int ii = 0; ii < length; ii++) {
			b[offset + ii] = ControlProto.INSTANCE.translateByte(b[offset + ii]);
		}

		out.write(b, offset, length);
	}

	/**
	 * @inheritDoc
	 */
	@Override
	public void write(final byte[] b) throws IOException {
		/*
		 * Translate the bytes in place before sending them out
		 */
		for(int ii = 0; ii < b.length; ii++) {
			b[ii] = ControlProto.INSTANCE.translateByte(b[ii]);
		}

		out.write(b);
	}

	/**
	 * @inheritDoc
	 */
	@Override
	public void flush() throws IOException {
		out.flush();
	}
}
