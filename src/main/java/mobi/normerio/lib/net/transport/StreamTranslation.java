package mobi.normerio.lib.net.transport;

/**
 * The byte translation of the control link's streams; translating twice gives the byte back.
 */
public interface StreamTranslation {
    StreamTranslation INSTANCE = XorTranslation.INSTANCE;

    byte translateByte(byte b);

    /**
     * Takes and returns a byte value in 0..255, as read() does.
     */
    int translateInt(int b);
}
