package mobi.normerio.lib.net.transport;

import java.io.InputStream;

/**
 * Reads a session control packet's translated message.
 */
public final class MessageInputStream extends TransportInputStream {
    public MessageInputStream(XorTranslation translation, InputStream in) {
        // Takes XorTranslation directly rather than any StreamTranslation.
        super(translation, in);
    }
}
