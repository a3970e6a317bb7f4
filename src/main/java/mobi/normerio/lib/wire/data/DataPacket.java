/*
 * Builds a data packet as a 10-byte big-endian header (session id, type code, sequence number,
 * payload length) followed by the payload bytes. The constructor writes into a freshly sized
 * array; reset writes into a reusable array that only grows, so one object can be refilled for
 * each outgoing packet. The static read and is* methods decode the same header straight from a
 * received byte array at fixed offsets.
 */
package mobi.normerio.lib.wire.data;

public abstract class DataPacket {
    /**
     * Each code is written as the 2-byte type field at offset 4; for example, OPUS 0x0042 becomes
     * the bytes 0x00 and 0x42, which isOpusAudio tests.
     */
    public enum PacketType {
        CONTROL_SESSION_INFO((short)0x0000),
        P2P_CONTROL_INFO((short)0x0010),
        DATA_AUDIO_AMR_NB((short)0x0040),
        DATA_AUDIO_ILBC((short)0x0041),
        DATA_AUDIO_OPUS((short)0x0042),
        DATA_VIDEO_VP8((short)0x0050);

        private short code;

        PacketType(short code) {
            this.code = code;
        }
    }

    /**
     * Shared by every reset call. A payload of 4000 bytes gives 10 + 4000 = 4010; a reset with a
     * larger payload replaces it with one that fits.
     */
    private byte[] defaultBuffer = new byte[4010];
    private int totalSize;
    private byte[] buffer;

    public DataPacket(final int sessionId, final PacketType type, final short sequenceNumber, final byte[] bytes, final int offset, final short length) {
        // The constructor and reset both reject negative session ids before anything is written.
        if (sessionId < 0) {
            throw new IllegalArgumentException("Invalid negative session id:" + sessionId);
        }
        // header: session id (4), type (2), sequence number (2), payload length (2)
        totalSize = 10 + length;
        // The fresh array is exactly the packet size: a 160-byte payload gives 170 bytes.
        buffer = new byte[totalSize];

        int pos = 0;
        pos += writeInt(buffer, pos, sessionId);
        pos += writeShort(buffer, pos, type.code);
        pos += writeShort(buffer, pos, sequenceNumber);
        pos += writeShort(buffer, pos, length);

        // The payload lands right after the header at pos 10; arraycopy throws if offset + length
        // runs past the source array.
        System.arraycopy(bytes, offset, buffer, pos, length);
    }

    public void reset(final int sessionId, final PacketType type, final short sequenceNumber, final byte[] bytes, final int offset, final short length) {
        if (sessionId < 0) {
            throw new IllegalArgumentException("Invalid negative session id:" + sessionId);
        }
        totalSize = 10 + length;
        // The array is replaced only when it is too small, so after a large payload it stays
        // large.
        if (defaultBuffer.length < totalSize) {
            defaultBuffer = new byte[totalSize];
        }
        // buffer now aliases the shared array: the next reset overwrites it, and bytes past
        // totalSize may hold data from an earlier packet, so only the first getTotalSize() bytes
        // belong to this one.
        buffer = defaultBuffer;

        int pos = 0;
        pos += writeInt(buffer, pos, sessionId);
        pos += writeShort(buffer, pos, type.code);
        pos += writeShort(buffer, pos, sequenceNumber);
        pos += writeShort(buffer, pos, length);

        System.arraycopy(bytes, offset, buffer, pos, length);
    }

    /**
     * Writes the most significant byte first, so 0x01020304 becomes 01 02 03 04; the returned
     * count lets callers advance pos.
     */
    public static int writeInt(final byte[] buffer, final int pos, final int value) {
        buffer[pos] = (byte)(value >> 24);
        buffer[pos + 1] = (byte)(value >> 16);
        buffer[pos + 2] = (byte)(value >> 8);
        buffer[pos + 3] = (byte)(value);
        return 4;
    }

    static int writeShort(final byte[] buffer, final int pos, final short value) {
        buffer[pos] = (byte)(value >> 8);
        buffer[pos + 1] = (byte)value;
        return 2;
    }

    static short readShort(final byte[] buffer, final int pos) {
        short result;
        result = (short)(buffer[pos] << 8);
        // Masking with 0xFF stops the signed low byte from sign-extending over the high byte:
        // bytes 0x01, 0xFF give 0x01FF = 511.
        result |= buffer[pos + 1] & 0xFF;
        return result;
    }

    public int getTotalSize() {
        return totalSize;
    }

    public byte[] getBuffer() {
        return buffer;
    }

    // --- decoding ---
    public static short readSequenceNumber(final byte[] buffer) {
        // The sequence number sits at offset 6, after the 4-byte session id and 2-byte type.
        return readShort(buffer, 6);
    }
    public static boolean isControlSession(final byte[] buffer) {
        return (buffer[4] == 0 && buffer[5] == 0);
    }
    public static boolean isP2pControl(final byte[] buffer) {
        return (buffer[4] == 0 && buffer[5] == 0x10);
    }
    public static boolean isIlbcAudio(final byte[] buffer) {
        return (buffer[4] == 0 && buffer[5] == 0x41);
    }
    public static boolean isOpusAudio(final byte[] buffer) {
        return (buffer[4] == 0 && buffer[5] == 0x42);
    }
}
