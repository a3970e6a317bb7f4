/*
 * Runs every byte read through the translation, so readers above see the message as sent.
 * Single-byte and bulk reads both apply it.
 */
package mobi.normerio.lib.net.transport;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Stream that undoes the translation of Control signals as they are read.
 */
public class TransportInputStream extends FilterInputStream {
    private final StreamTranslation translation;

    public TransportInputStream(StreamTranslation translation, InputStream in) {
        super(in);
        this.translation = translation;
    }

    @Override
    public int read() throws IOException {
        int b = in.read();
        // End of stream (-1) passes through untouched; translateInt keeps other values in 0..255,
        // as read() requires.
        return b < 0 ? b : translation.translateInt(b);
    }

    @Override
    public int read(byte[] b, int offset, int length) throws IOException {
        int n = in.read(b, offset, length);
        // At end of stream n is -1, the loop does nothing and -1 is returned.
        for (int i = 0; i < n; i++) {
            b[offset + i] = translation.translateByte(b[offset + i]);
        }
        return n;
    }
}
