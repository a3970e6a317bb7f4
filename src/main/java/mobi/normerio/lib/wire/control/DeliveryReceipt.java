package mobi.normerio.lib.wire.control;

import mobi.normerio.lib.phone.PhoneInfo;

/**
 * Tells the server that a chat message arrived.
 */
public final class DeliveryReceipt extends ControlMessage {
    public int msgId;
    /**
     * Sent by toJson as the address string "kind:value".
     */
    public PhoneInfo sender;
    public PhoneInfo recipient;
}
