package mobi.normerio.lib.wire.control;

/**
 * A numbered request to the server (20 is a ping, 21 a keep-alive).
 */
public final class ControlRequest extends ControlMessage {
    public int messageType;
    public int status;
    /**
     * May be null; toJson then leaves the data key out.
     */
    public String data;

    public ControlRequest(int messageType, int status, String data) {
        this.messageType = messageType;
        this.status = status;
        this.data = data;
    }
}
