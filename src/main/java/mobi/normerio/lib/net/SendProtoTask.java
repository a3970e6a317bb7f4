package mobi.normerio.lib.net;

import mobi.tikl.wire.control.ControlProto;

/**
 * Sends one wire message on the connection's current transport.
 */
final class SendProtoTask implements Runnable {
    private final ConnectionManager manager;
    private final ControlProto.ControlFrame message;

    SendProtoTask(ConnectionManager manager, ControlProto.ControlFrame message) {
        this.manager = manager;
        this.message = message;
    }

    @Override
    public void run() {
        try {
            // A failed frame is never retried by this task.
            manager.transport.sendFrame(message);
        } catch (Exception e) {
            // the connection loop reconnects and sends the handshake again
        }
    }
}
