package mobi.normerio.lib.wire.control;

/**
 * Answer to joining a chat room; a negative result code is a refusal.
 */
public final class ChatroomInviteAck extends ControlMessage {
    /**
     * A negative code means refused; fill sets it from the JSON key of the same name.
     */
    public int resultCode;
    public String chatId;
}
