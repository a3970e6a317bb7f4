package mobi.normerio.lib.net;

import mobi.normerio.lib.wire.control.ControlMessage;

/**
 * Sends one control message on the connection's current transport.
 */
final class SendControlTask implements Runnable {
    private final ConnectionManager manager;
    private final ControlMessage message;

    SendControlTask(ConnectionManager manager, ControlMessage message) {
        this.manager = manager;
        this.message = message;
    }

    @Override
    public void run() {
        try {
            // The transport is read when the task runs, not when it is queued, so a reconnect in
            // between sends on the new one.
            manager.transport.sendMessage(message);
        } catch (Exception e) {
            // lost with the connection, as a message sent before it broke
        }
    }
}
