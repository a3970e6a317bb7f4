package mobi.normerio.lib.wire.control;

/**
 * Asks to join (answered with the call's session id and UDP port) or to leave a voice session.
 */
public final class SessionRequest extends ControlMessage {
    public String chatId;
    public boolean join;

    public SessionRequest(String chatId, boolean join) {
        this.chatId = chatId;
        this.join = join;
    }
}
