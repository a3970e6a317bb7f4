package mobi.normerio.lib.wire.data;

/**
 * The data packet that PacketBuilder builds and rewrites in place.
 */
public final class OutgoingPacket extends DataPacket {
    public OutgoingPacket(final int sessionId, final PacketType type, final short sequenceNumber, final byte[] bytes, final int offset, final short length) {
        super(sessionId, type, sequenceNumber, bytes, offset, length);
    }
}
