package mobi.tikl.wire.control;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Messages of the control link and of the session's UDP control packets. Each message is held as a
 * JSON object; its wire form is that object's UTF-8 text.
 */
public class ControlProto {
    static final Charset UTF8 = Charset.forName("UTF-8");

    protected ControlProto() {
    }

    static void put(JSONObject json, String name, Object value) {
        try {
            json.put(name, value);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public static class Message {
        public final JSONObject json;

        Message(JSONObject json) {
            this.json = json == null ? new JSONObject() : json;
        }

        public byte[] toByteArray() {
            return json.toString().getBytes(UTF8);
        }

        static JSONObject read(InputStream in) throws IOException {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            for (int n; (n = in.read(buffer)) > 0; ) {
                bytes.write(buffer, 0, n);
            }
            try {
                return new JSONObject(new String(bytes.toByteArray(), UTF8));
            } catch (JSONException e) {
                throw new IOException(e);
            }
        }
    }

    public static final class ControlFrame extends Message {
        ControlFrame(JSONObject json) {
            super(json);
        }

        public static ControlFrame parseFrom(byte[] data) throws IOException {
            return new ControlFrame(read(new ByteArrayInputStream(data)));
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        public long getTimeStamp() {
            return json.optLong("timeStamp");
        }

        public boolean hasControlFlags() {
            return json.has("controlFlags");
        }

        public ControlFlags getControlFlags() {
            return new ControlFlags(json.optJSONObject("controlFlags"));
        }

        public boolean hasApplyMessage() {
            return json.has("applyMessage");
        }

        public ApplyMessage getApplyMessage() {
            return new ApplyMessage(json.optJSONObject("applyMessage"));
        }

        public boolean hasToggle() {
            return json.has("toggle");
        }

        public Toggle getToggle() {
            return new Toggle(json.optJSONObject("toggle"));
        }

        public boolean hasChatMessage() {
            return json.has("chatMessage");
        }

        public ChatMessage getChatMessage() {
            return new ChatMessage(json.optJSONObject("chatMessage"));
        }

        public boolean hasChatStatus() {
            return json.has("chatStatus");
        }

        public ChatStatus getChatStatus() {
            return new ChatStatus(json.optJSONObject("chatStatus"));
        }

        public boolean hasFetchMessage() {
            return json.has("fetchMessage");
        }

        public FetchMessage getFetchMessage() {
            return new FetchMessage(json.optJSONObject("fetchMessage"));
        }

        public boolean hasControlEnvelope() {
            return json.has("controlEnvelope");
        }

        public ControlEnvelope getControlEnvelope() {
            return new ControlEnvelope(json.optJSONObject("controlEnvelope"));
        }

        public boolean hasControlNotification() {
            return json.has("controlNotification");
        }

        public ControlNotification getControlNotification() {
            return new ControlNotification(json.optJSONObject("controlNotification"));
        }

        public boolean hasChatroomLeaveAck() {
            return json.has("chatroomLeaveAck");
        }

        public ChatroomLeaveAck getChatroomLeaveAck() {
            return new ChatroomLeaveAck(json.optJSONObject("chatroomLeaveAck"));
        }

        public boolean hasChatroomInviteAck() {
            return json.has("chatroomInviteAck");
        }

        public ChatroomInviteAck getChatroomInviteAck() {
            return new ChatroomInviteAck(json.optJSONObject("chatroomInviteAck"));
        }

        public static final class Builder {
            private final JSONObject json = new JSONObject();

            public Builder setLabel(String label) {
                put(json, "label", label);
                return this;
            }

            public Builder setTimeStamp(long timeStamp) {
                put(json, "timeStamp", timeStamp);
                return this;
            }

            public Builder setVersion(int version) {
                put(json, "version", version);
                return this;
            }

            public Builder setHeader(DeviceInfo header) {
                put(json, "header", header.json);
                return this;
            }

            public ControlFrame build() {
                return new ControlFrame(json);
            }
        }
    }

    public static final class DeviceInfo extends Message {
        DeviceInfo(JSONObject json) {
            super(json);
        }

        public static DeviceInfoBuilder newBuilder() {
            return new DeviceInfoBuilder();
        }

        public static final class DeviceInfoBuilder {
            private final JSONObject json = new JSONObject();

            private DeviceInfoBuilder set(String name, Object value) {
                put(json, name, value);
                return this;
            }

            public DeviceInfoBuilder setPlatform(int v) { return set("platform", v); }
            public DeviceInfoBuilder setLocale(String v) { return set("locale", v); }
            public DeviceInfoBuilder setNetworkType(String v) { return set("networkType", v); }
            public DeviceInfoBuilder setDeviceId(String v) { return set("deviceId", v); }
            public DeviceInfoBuilder setCarrier(String v) { return set("carrier", v); }
            public DeviceInfoBuilder setScreenDensity(int v) { return set("screenDensity", v); }
            public DeviceInfoBuilder setAppVersion(String v) { return set("appVersion", v); }
            public DeviceInfoBuilder setModel(String v) { return set("model", v); }
            public DeviceInfoBuilder setBrand(String v) { return set("brand", v); }
            public DeviceInfoBuilder setManufacturer(String v) { return set("manufacturer", v); }
            public DeviceInfoBuilder setProduct(String v) { return set("product", v); }
            public DeviceInfoBuilder setSdkLevel(int v) { return set("sdkLevel", v); }
            public DeviceInfoBuilder setRelease(String v) { return set("release", v); }

            public DeviceInfo build() {
                return new DeviceInfo(json);
            }
        }
    }

    public static final class Toggle extends Message {
        Toggle(JSONObject json) {
            super(json);
        }

        public boolean getEnabled() {
            return json.optBoolean("enabled");
        }
    }

    public static final class ControlFlags extends Message {
        ControlFlags(JSONObject json) {
            super(json);
        }
    }

    /** The server's answer to a session request: the call's session id and the UDP port. */
    public static final class ApplyMessage extends Message {
        ApplyMessage(JSONObject json) {
            super(json);
        }

        public int getSessionId() {
            return json.optInt("sessionId");
        }

        public int getPort() {
            return json.optInt("port");
        }
    }

    public static final class ChatMessage extends Message {
        ChatMessage(JSONObject json) {
            super(json);
        }
    }

    public static final class ChatStatus extends Message {
        ChatStatus(JSONObject json) {
            super(json);
        }
    }

    public static final class ControlNotification extends Message {
        ControlNotification(JSONObject json) {
            super(json);
        }
    }

    public static final class ChatroomLeaveAck extends Message {
        ChatroomLeaveAck(JSONObject json) {
            super(json);
        }
    }

    public static final class ChatroomInviteAck extends Message {
        ChatroomInviteAck(JSONObject json) {
            super(json);
        }
    }

    public static final class FetchMessage extends mobi.tikl.wire.control.FetchMessage {
        FetchMessage(JSONObject json) {
            super(json);
        }
    }

    public static final class ControlEnvelope extends mobi.tikl.wire.control.ControlEnvelope {
        ControlEnvelope(JSONObject json) {
            super(json);
        }
    }

    /** One member of a call; enabled while the member is speaking. */
    public static final class ChannelConfig extends Message {
        ChannelConfig(JSONObject json) {
            super(json);
        }

        public String getRoute() {
            return json.optString("route", null);
        }

        public boolean getEnabled() {
            return json.optBoolean("enabled");
        }
    }

    public static final class ChannelList extends Message {
        ChannelList(JSONObject json) {
            super(json);
        }

        public int getChannelsCount() {
            JSONArray channels = json.optJSONArray("channels");
            return channels == null ? 0 : channels.length();
        }

        public List<ChannelConfig> getChannelsList() {
            List<ChannelConfig> list = new ArrayList<ChannelConfig>();
            for (int i = 0; i < getChannelsCount(); i++) {
                list.add(new ChannelConfig(json.optJSONArray("channels").optJSONObject(i)));
            }
            return list;
        }

        public StatusTail getTail() {
            return new StatusTail(json.optJSONObject("tail"));
        }
    }

    /** Tail of a call status: the link quality and the members that left since the last status. */
    public static final class StatusTail extends Message {
        StatusTail(JSONObject json) {
            super(json);
        }

        public int getQuality() {
            return json.optInt("quality");
        }
    }

    public static final class SessionMessage extends Message {
        SessionMessage(JSONObject json) {
            super(json);
        }

        public static SessionMessage parseFrom(InputStream in) throws IOException {
            return new SessionMessage(read(in));
        }

        public boolean hasStatus() {
            return json.has("status");
        }

        public ChannelList getStatus() {
            return new ChannelList(json.optJSONObject("status"));
        }

        public boolean hasPeerAddress() {
            return json.has("peerAddress");
        }

        public PeerAddress getPeerAddress() {
            return new PeerAddress(json.optJSONObject("peerAddress"));
        }
    }

    public static final class PeerAddress extends Message {
        PeerAddress(JSONObject json) {
            super(json);
        }

        public String getHost() {
            return json.optString("host");
        }

        public int getPort() {
            return json.optInt("port");
        }
    }

    /** Probe between two direct peers: type 1 is a probe, code 1 says the sender hears its peer. */
    public static final class PeerProbe extends Message {
        PeerProbe(JSONObject json) {
            super(json);
        }

        public static PeerProbe parseFrom(InputStream in) throws IOException {
            return new PeerProbe(read(in));
        }

        public int getType() {
            return json.optInt("type");
        }

        public int getCode() {
            return json.optInt("code");
        }
    }
}
