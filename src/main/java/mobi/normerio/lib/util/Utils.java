package mobi.normerio.lib.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

import com.zenviro.arcvoice.client.ArcCallClient;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.Socket;
import java.net.SocketException;

import mobi.normerio.lib.audio.AudioCodec;
import mobi.normerio.lib.phone.PhoneInfo;
import mobi.normerio.lib.wire.control.ChatMessage;
import mobi.normerio.lib.wire.control.ChatStatus;
import mobi.normerio.lib.wire.control.ChatroomInviteAck;
import mobi.normerio.lib.wire.control.ChatroomLeaveAck;
import mobi.normerio.lib.wire.control.ControlNotification;
import mobi.normerio.lib.wire.control.MediaUpload;
import mobi.normerio.lib.wire.data.DataPacket;
import mobi.normerio.lib.wire.data.OutgoingPacket;
import mobi.tikl.wire.control.ControlProto;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Static helpers of the voice library: sockets, the record-audio permission, phone addresses, the
 * wire messages' conversion to the plain message objects, the peer probe, the codec, media file
 * names and sleeping.
 */
public final class Utils {
    private Utils() {
    }

    /** A socket connected to the control server. */
    public static Socket openSocket(String host, int port) throws IOException {
        return new Socket(host, port);
    }

    /** An unconnected UDP socket for the call with the given server. */
    public static DatagramSocket openDatagramSocket(String host, int port) throws SocketException {
        return new DatagramSocket();
    }

    /** Whether the app holds the record-audio permission. */
    public static boolean hasRecordAudioPermission(Context context) {
        // A null context counts as no permission.
        return context != null && context.checkCallingOrSelfPermission(Manifest.permission.RECORD_AUDIO)
                == PackageManager.PERMISSION_GRANTED;
    }

    public static PhoneInfo newPhoneInfo(String kind, String value) {
        return new PhoneInfo(kind, value);
    }

    public static String addressOf(PhoneInfo phone) {
        // A null phone gives a null address.
        return phone == null ? null : phone.address;
    }

    /** The phone of a route, written as its address "kind:value". */
    public static PhoneInfo parsePhoneInfo(String route) {
        // Splits at the first colon, so the value may hold colons: "a:b:c" gives kind "a" and
        // value "b:c".
        if (route == null || route.indexOf(':') < 0) {
            return null;
        }
        return new PhoneInfo(route.substring(0, route.indexOf(':')), route.substring(route.indexOf(':') + 1));
    }

    /** The members that left the call, as listed in a call status's tail. */
    public static PhoneInfo[] departedPhones(ControlProto.StatusTail control) {
        // A missing list gives an empty array, and an entry without a colon becomes null.
        JSONArray departed = control.json.optJSONArray("departed");
        PhoneInfo[] phones = new PhoneInfo[departed == null ? 0 : departed.length()];
        for (int i = 0; i < phones.length; i++) {
            phones[i] = parsePhoneInfo(departed.optString(i));
        }
        return phones;
    }

    public static ChatMessage fromWire(ControlProto.ChatMessage message) {
        return fill(new ChatMessage(), message.json);
    }

    public static ChatStatus fromWire(ControlProto.ChatStatus message) {
        return fill(new ChatStatus(), message.json);
    }

    public static ChatroomLeaveAck fromWire(ControlProto.ChatroomLeaveAck message) {
        return fill(new ChatroomLeaveAck(), message.json);
    }

    public static ChatroomInviteAck fromWire(ControlProto.ChatroomInviteAck message) {
        return fill(new ChatroomInviteAck(), message.json);
    }

    public static ControlNotification fromWire(ControlProto.ControlNotification message) {
        ControlNotification notification = fill(new ControlNotification(), message.json);
        JSONArray list = message.json.optJSONArray("destinations");
        // Never null: a missing list leaves an empty array.
        notification.destinations = new MediaUpload.Destination[list == null ? 0 : list.length()];
        for (int i = 0; i < notification.destinations.length; i++) {
            // An entry that is not an object gives null JSON, so fill leaves that destination's
            // fields unset.
            notification.destinations[i] = fill(new MediaUpload.Destination(), list.optJSONObject(i));
        }
        return notification;
    }

    /** Sets each public field of the target that the JSON object names: numbers, text, flags, phones. */
    static <T> T fill(T target, JSONObject json) {
        for (Field field : target.getClass().getFields()) {
            // Static fields and names absent from the JSON are skipped; a null object sets
            // nothing.
            if (json == null || !json.has(field.getName()) || Modifier.isStatic(field.getModifiers())) {
                continue;
            }
            String name = field.getName();
            try {
                Class<?> type = field.getType();
                if (type == int.class) {
                    field.setInt(target, json.getInt(name));
                } else if (type == long.class) {
                    field.setLong(target, json.getLong(name));
                } else if (type == boolean.class) {
                    field.setBoolean(target, json.getBoolean(name));
                } else if (type == String.class) {
                    field.set(target, json.getString(name));
                } else if (type == PhoneInfo.class) {
                    // A phone field is read from its address form "kind:value".
                    field.set(target, parsePhoneInfo(json.getString(name)));
                }
            } catch (JSONException e) {
                // a field of another type keeps its value
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        return target;
    }

    /** The wire form of a plain message: its type's name and its public numbers, text, flags and phones. */
    public static JSONObject toJson(Object message) {
        JSONObject json = new JSONObject();
        try {
            // The type tag is the simple class name, so renaming a message class changes its wire
            // type.
            json.put("type", message.getClass().getSimpleName());
            for (Field field : message.getClass().getFields()) {
                Object value = field.get(message);
                if (value instanceof PhoneInfo) {
                    value = ((PhoneInfo) value).address;
                }
                // Arrays and other objects, such as ControlMessage.payload, are left out; a null
                // value fails instanceof and is skipped too.
                if (!Modifier.isStatic(field.getModifiers())
                        && (value instanceof Number || value instanceof Boolean || value instanceof String)) {
                    json.put(field.getName(), value);
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        return json;
    }

    /** The probe sent to a direct peer: code 1 once packets from that peer have arrived. */
    public static DatagramPacket peerProbe(boolean received) {
        // The body is {"type":1,"code":0} until packets from the peer have arrived, then it
        // carries code 1.
        byte[] probe = ("{\"type\":1,\"code\":" + (received ? 1 : 0) + "}").getBytes();
        // Id 0 and sequence 0; the length is the probe's byte count.
        DataPacket packet = new OutgoingPacket(0, DataPacket.PacketType.P2P_CONTROL_INFO,
                (short) 0, probe, 0, (short) probe.length);
        return new DatagramPacket(packet.getBuffer(), packet.getTotalSize());
    }

    public static AudioCodec newAudioCodec() {
        return new AudioCodec();
    }

    /** Path for a received media file that has no name. */
    public static String defaultMediaPath() {
        // Named by the millisecond, so two calls in the same millisecond get the same path.
        return mediaPath("audio_" + System.currentTimeMillis() + ".tmf");
    }

    /** Path in the cache folder for a received media file, its name cut to safe characters. */
    public static String mediaPath(String name) {
        // Each character other than letters, digits, dot, underscore and hyphen becomes an
        // underscore: "a b/c" gives "a_b_c".
        return new File(ArcCallClient.INSTANCE.context.getCacheDir(), name.replaceAll("[^A-Za-z0-9._-]", "_")).getPath();
    }

    public static void sleep(int millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            // The sleep ends early, and the interrupt flag is set again so that the caller still
            // sees it.
            Thread.currentThread().interrupt();
        }
    }
}
