/*
 * A status record that mirrors ChatMessage's fields, but with a token string and without
 * attachments. Two statuses are equal when the parent's equals holds and msgId, token, sourceTag
 * and message all match; null-safe checks let two null values count as equal.
 */
package mobi.normerio.lib.wire.control;

import mobi.normerio.lib.phone.PhoneInfo;

public final class ChatStatus extends ControlMessage {
    public int msgId;
    /**
     * Defaults to a PhoneInfo built from fixed text, so equals sees a non-null value unless a
     * caller replaces it.
     */
    public PhoneInfo sourceTag = new PhoneInfo("us", "You forgot to initialize Chat from field");

    public String token = null;

    public String message;
    public String sender;
    public int status = -1;
    public String nickname;
    public String avatarUrl;
    public int length = -1;
    public int priority = -1;
    public int retryCount = -1;
    public String url;
    public String fileName;
    public ChatMessage.GeoPoint location;
    public String mimeType;
    public String thumbnailUrl;
    public int channelId = -1;
    public boolean isRead = false;
    public boolean isDelivered = false;
    public int errorCode = -1;
    public boolean isEdited = false;
    public String checksum;

    @Override
    public boolean equals(Object other) {
        if (other instanceof ChatStatus) {
            ChatStatus chat = (ChatStatus) other;
            // Only these fields take part in equality; changing, for example, status or isRead
            // leaves two instances equal.
            return super.equals(other)
                    && msgId == chat.msgId
                    && ((token == null) ? chat.token == null : token.equals(chat.token))
                    && ((sourceTag == null) ? chat.sourceTag == null : sourceTag.equals(chat.sourceTag))
                    && ((message == null) ? chat.message == null : message.equals(chat.message));
        }
        return false;
    }
}
