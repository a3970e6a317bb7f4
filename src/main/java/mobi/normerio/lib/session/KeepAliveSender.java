package mobi.normerio.lib.session;

import java.net.DatagramPacket;

import mobi.normerio.lib.wire.data.DataPacket;
import mobi.normerio.lib.wire.data.PacketBuilder;

/**
 * Keeps the call's place at the relay: once a second it sends an empty session packet, so that
 * the server knows this member's address while it is silent or muted.
 */
final class KeepAliveSender implements Runnable {
    private final PacketBuilder packets;
    private volatile boolean running;
    private volatile boolean paused;

    KeepAliveSender(int callId) {
        packets = new PacketBuilder(callId);
    }

    void start() {
        running = true;
        // Each start begins a new thread; stop ends the loop only after its current sleep.
        new Thread(this, "ArcVoiceKeepAlive").start();
    }

    void stop() {
        running = false;
    }

    void setPaused(boolean paused) {
        this.paused = paused;
    }

    /** The session reports each recorded frame; no count of them is kept. */
    void onFramesRecorded() {
    }

    /** The session reports each audio packet sent; no count of them is kept. */
    void onPacketSent() {
    }

    @Override
    public void run() {
        while (running) {
            // Pausing skips the send but keeps the loop and its one-second beat.
            if (!paused) {
                // A zero-byte payload with sequence 0.
                DataPacket packet = packets.build(DataPacket.PacketType.CONTROL_SESSION_INFO, new byte[0], 0, (short) 0);
                try {
                    UdpTransport.INSTANCE.send(new DatagramPacket(packet.getBuffer(), packet.getTotalSize()));
                } catch (Exception e) {
                    // the next one goes out in a second
                }
            }
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                // An interrupt ends the thread even while running is still true.
                return;
            }
        }
    }
}
