package mobi.normerio.lib.net.transport;

/**
 * The translation shared by the control link and the session's UDP control packets: each byte
 * is XORed with 0x5A.
 */
public enum XorTranslation implements StreamTranslation {
    INSTANCE;

    @Override
    public byte translateByte(byte b) {
        return (byte) (b ^ 0x5A);
    }

    @Override
    public int translateInt(int b) {
        // Masked to 0..255, so a translated byte is never read as end of stream.
        return (b ^ 0x5A) & 0xFF;
    }
}
