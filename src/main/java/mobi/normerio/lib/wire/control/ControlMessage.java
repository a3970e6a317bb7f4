package mobi.normerio.lib.wire.control;

/**
 * Base of the messages the client sends on the control link; their public fields are the message.
 */
public abstract class ControlMessage {
    /**
     * Set at construction and sent by toJson; the payload array is never sent.
     */
    public long timeStamp = System.currentTimeMillis();
    public byte[] payload = new byte[0];
}
