/*
 * A chat message carried as a control message, held as public mutable fields for text,
 * attachments, sender details, media, location and delivery flags. Equality combines the parent's
 * equals with msgId, the attachments array, sourceTag and message, and ignores every other field.
 * sourceTag starts as a PhoneInfo built from fixed text, so it is non-null unless a caller sets it
 * to null.
 */
package mobi.normerio.lib.wire.control;

import java.io.Serializable;
import java.util.Arrays;
import mobi.normerio.lib.phone.PhoneInfo;

public final class ChatMessage extends ControlMessage {
    /**
     * Immutable latitude/longitude pair, Serializable so it can travel inside a message;
     * ChatStatus uses this type for its location too.
     */
    public static final class GeoPoint implements Serializable {
        public final double latitude;
        public final double longitude;

        public GeoPoint(double latitude, double longitude) {
            this.latitude = latitude;
            this.longitude = longitude;
        }
    }

    public int msgId;
    public PhoneInfo sourceTag = new PhoneInfo("us", "You forgot to initialize Chat from field");

    public String message;
    public PhoneInfo[] attachments;
    public String sender;
    /**
     * The int fields start at -1 rather than Java's default 0, so an unset value is
     * distinguishable from an explicit 0.
     */
    public int status = -1;
    public String nickname;
    public String avatarUrl;
    public int length = -1;
    public int priority = -1;
    public int retryCount = -1;
    public String url;
    public String fileName;
    public GeoPoint location;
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
        if (other instanceof ChatMessage) {
            ChatMessage chat = (ChatMessage) other;
            // Arrays.equals matches two null arrays, and otherwise compares attachments element by
            // element with their own equals, so order and length both matter.
            return super.equals(other)
                    && msgId == chat.msgId
                    && Arrays.equals(attachments, chat.attachments)
                    && ((sourceTag == null) ? chat.sourceTag == null : sourceTag.equals(chat.sourceTag))
                    && ((message == null) ? chat.message == null : message.equals(chat.message));
        }
        return false;
    }
}
