package mobi.normerio.lib.wire.data;

/**
 * Numbers successive packets for one session and hands back a single reused OutgoingPacket, so
 * every build returns the same object, filled with the latest payload.
 */
public final class PacketBuilder {
    private final int sessionId;
    private short sequenceNumber = 0;
    private OutgoingPacket packet;

    public PacketBuilder(final int sessionId) {
        this.sessionId = sessionId;
    }

    public DataPacket build(final DataPacket.PacketType type, final byte[] bytes, final int offset, final short length) {
        // The first build uses 1; after 32767 the short wraps to -32768 and is set to 0, so
        // sequence numbers are never negative.
        sequenceNumber++;
        if (sequenceNumber < 0) {
            sequenceNumber = 0;
        }
        // The first call allocates the packet; later calls refill it with reset instead of
        // allocating.
        if (packet == null) {
            packet = new OutgoingPacket(sessionId, type, sequenceNumber, bytes, offset, length);
        } else {
            packet.reset(sessionId, type, sequenceNumber, bytes, offset, length);
        }
        return packet;
    }
}
