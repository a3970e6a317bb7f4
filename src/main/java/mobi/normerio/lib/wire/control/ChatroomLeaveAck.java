package mobi.normerio.lib.wire.control;

/**
 * Answer to leaving a chat room.
 */
public final class ChatroomLeaveAck extends ControlMessage {
    /**
     * Set by fill from the JSON key "chatId".
     */
    public String chatId;
}
