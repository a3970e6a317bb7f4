/*
 * Checks PacketBuilder's output through DataPacket's reads: the header of session, type, sequence
 * and payload length ahead of the copied payload slice; one sequence counter that a builder shares
 * across packet types, and where it wraps; and payloads well above 4000 bytes built twice by one
 * builder.
 */
package mobi.normerio.lib.wire.data;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.nio.ByteBuffer;
import java.util.Arrays;

import org.junit.Test;

public class PacketBuilderTest {

    @Test
    public void headerCarriesSessionTypeSequenceAndLength() {
        // Offset 1 and length 3 take the bytes 8, 7, 6. The 10-byte header is an int and three
        // shorts, so the packet is 13 bytes, and a new builder's first sequence is 1.
        DataPacket packet = new PacketBuilder(0x01020304).build(DataPacket.PacketType.DATA_AUDIO_ILBC,
                new byte[] {9, 8, 7, 6}, 1, (short) 3);
        // ByteBuffer reads big-endian by default, so these reads check that the header is in
        // network order.
        ByteBuffer header = ByteBuffer.wrap(packet.getBuffer());
        assertEquals(13, packet.getTotalSize());
        assertEquals(0x01020304, header.getInt());
        assertEquals(0x41, header.getShort());
        assertEquals(1, header.getShort());
        assertEquals(3, header.getShort());
        assertArrayEquals(new byte[] {8, 7, 6}, Arrays.copyOfRange(packet.getBuffer(), 10, 13));
        assertTrue(DataPacket.isIlbcAudio(packet.getBuffer()));
        assertEquals(1, DataPacket.readSequenceNumber(packet.getBuffer()));
    }

    @Test
    public void sequenceWrapsFrom32767ToZero() {
        PacketBuilder builder = new PacketBuilder(1);
        DataPacket packet = null;
        // Builds 1 to 32767 use up the positive short range. The next build wraps to 0 rather than
        // going negative.
        for (int i = 0; i < 32767; i++) {
            packet = builder.build(DataPacket.PacketType.DATA_AUDIO_ILBC, new byte[38], 0, (short) 38);
        }
        assertEquals(32767, DataPacket.readSequenceNumber(packet.getBuffer()));
        packet = builder.build(DataPacket.PacketType.DATA_AUDIO_ILBC, new byte[38], 0, (short) 38);
        assertEquals(0, DataPacket.readSequenceNumber(packet.getBuffer()));
        // One counter serves every type, so a control packet built after the wrap takes sequence
        // 1.
        packet = builder.build(DataPacket.PacketType.CONTROL_SESSION_INFO, new byte[0], 0, (short) 0);
        assertEquals(1, DataPacket.readSequenceNumber(packet.getBuffer()));
        assertTrue(DataPacket.isControlSession(packet.getBuffer()));
    }

    @Test
    public void aSecondPacketMayCarryMoreThan4000Bytes() {
        PacketBuilder builder = new PacketBuilder(1);
        byte[] frame = new byte[4500];
        frame[4499] = 5;
        // Two builds with one builder check that the second 4500-byte payload also arrives whole,
        // with its last byte at 4500 + 10 - 1 = 4509.
        for (int i = 0; i < 2; i++) {
            DataPacket packet = builder.build(DataPacket.PacketType.DATA_VIDEO_VP8, frame, 0, (short) 4500);
            assertEquals(4510, packet.getTotalSize());
            assertEquals(5, packet.getBuffer()[4509]);
        }
    }
}
