// Stand-in for the voice server (TCP control, UDP relay, HTTP media store) on loopback; see the class comment.
package stubs.voiceserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketAddress;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the ArcVoice voice server, on loopback only.
 * <ul>
 * <li>TCP control link: frames of a 4-byte big-endian length and JSON text, every byte XORed
 * with 0x5A. It answers the device info with {@code toggle{enabled}}, heartbeats with
 * {@code controlFlags}, upload requests ({@code MediaUpload}) with destinations on its HTTP store
 * in a {@code controlNotification}, and a session request with an {@code applyMessage} naming the
 * member's call id and its UDP port.</li>
 * <li>UDP relay: packets carry the 10-byte header (call id, type, sequence, length). Audio is
 * relayed to the other members of the session; every 500 ms each member gets a session status
 * (members, speaking in the last second, members that left).</li>
 * <li>HTTP media store: PUT /media/KEY stores a file (200 with a short body), GET returns it.</li>
 * </ul>
 * {@link #start()} binds free ports on 127.0.0.1 and points the client's "arcvoice.server"
 * setting at itself; {@link #stop()} closes everything.
 */
public final class VoiceServer {
    private static final int KEY = 0x5A;

    private final ServerSocket control;
    private final DatagramSocket relay;
    private final HttpServer store;
    private final ScheduledExecutorService status = Executors.newSingleThreadScheduledExecutor();
    private final List<Socket> links = new CopyOnWriteArrayList<Socket>();
    private final Map<String, byte[]> files = new ConcurrentHashMap<String, byte[]>();
    private final Map<Integer, Member> members = new ConcurrentHashMap<Integer, Member>();
    private final Map<String, List<String>> departed = new ConcurrentHashMap<String, List<String>>();
    private final AtomicInteger ids = new AtomicInteger(100);
    private volatile boolean running = true;

    private static final class Member {
        final String session;
        final String route;
        volatile SocketAddress udp;
        volatile long lastAudio;

        Member(String session, String route) {
            this.session = session;
            this.route = route;
        }
    }

    private VoiceServer() throws IOException {
        InetAddress loopback = InetAddress.getByName("127.0.0.1");
        control = new ServerSocket(0, 50, loopback);
        relay = new DatagramSocket(0, loopback);
        store = HttpServer.create(new InetSocketAddress(loopback, 0), 0);
        store.createContext("/media/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                serveMedia(exchange);
            }
        });
        store.start();
        thread(new Runnable() {
            @Override
            public void run() {
                acceptLinks();
            }
        });
        thread(new Runnable() {
            @Override
            public void run() {
                relayPackets();
            }
        });
        status.scheduleAtFixedRate(new Runnable() {
            @Override
            public void run() {
                sendStatus();
            }
        }, 500, 500, TimeUnit.MILLISECONDS);
    }

    /** Starts a server on free loopback ports and sets the client's "arcvoice.server" to it. */
    public static VoiceServer start() throws IOException {
        VoiceServer server = new VoiceServer();
        System.setProperty("arcvoice.server", server.address());
        return server;
    }

    /** The control link's "host:port". */
    public String address() {
        return "127.0.0.1:" + control.getLocalPort();
    }

    public int udpPort() {
        return relay.getLocalPort();
    }

    /** Adds a member (its address, e.g. "xy:app/alice") to a session; returns its call id. */
    public int join(String session, String route) {
        int id = ids.incrementAndGet();
        members.put(id, new Member(session, route));
        return id;
    }

    public void leave(int id) {
        Member member = members.remove(id);
        if (member != null) {
            departedOf(member.session).add(member.route);
        }
    }

    public void stop() {
        running = false;
        status.shutdownNow();
        store.stop(0);
        relay.close();
        close(control);
        for (Socket link : links) {
            close(link);
        }
    }

    private void acceptLinks() {
        while (running) {
            try {
                final Socket link = control.accept();
                links.add(link);
                thread(new Runnable() {
                    @Override
                    public void run() {
                        serveLink(link);
                    }
                });
            } catch (IOException e) {
                return;
            }
        }
    }

    private void serveLink(Socket link) {
        String route = null;
        int id = 0;
        try {
            DataInputStream in = new DataInputStream(link.getInputStream());
            OutputStream out = link.getOutputStream();
            while (running) {
                byte[] frame = new byte[readInt(in)];
                in.readFully(frame);
                JSONObject message = new JSONObject(new String(xor(frame), "UTF-8"));
                String type = message.optString("type");
                JSONObject reply = new JSONObject().put("timeStamp", System.currentTimeMillis());
                if (message.has("header")) {
                    route = message.getJSONObject("header").optString("locale");
                    reply.put("toggle", new JSONObject().put("enabled", true));
                } else if (type.equals("Heartbeat")) {
                    reply.put("controlFlags", new JSONObject());
                } else if (type.equals("MediaUpload")) {
                    reply.put("controlNotification", new JSONObject().put("destinations", destinations(message.optInt("count"))));
                } else if (type.equals("SessionRequest") && message.optBoolean("join")) {
                    leave(id);
                    id = join(message.optString("chatId"), route);
                    reply.put("applyMessage", new JSONObject().put("sessionId", id).put("port", udpPort()));
                } else if (type.equals("SessionRequest")) {
                    leave(id);
                    id = 0;
                    continue;
                } else {
                    continue;
                }
                byte[] body = reply.toString().getBytes("UTF-8");
                out.write(xor(ByteBuffer.allocate(4 + body.length).putInt(body.length).put(body).array()));
                out.flush();
            }
        } catch (IOException e) {
            // the client went away
        } catch (JSONException e) {
            // not a message of this protocol: drop the link
        } finally {
            leave(id);
            links.remove(link);
            close(link);
        }
    }

    private JSONArray destinations(int count) throws JSONException {
        JSONArray list = new JSONArray();
        for (int i = 0; i < count; i++) {
            String key = "m" + ids.incrementAndGet() + ".tmf";
            String url = "http://127.0.0.1:" + store.getAddress().getPort() + "/media/" + key;
            list.put(new JSONObject().put("uploadUrl", url).put("downloadUrl", url).put("fileKey", key));
        }
        return list;
    }

    private void relayPackets() {
        byte[] buffer = new byte[65000];
        DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
        while (running) {
            try {
                packet.setLength(buffer.length);
                relay.receive(packet);
                if (packet.getLength() < 10) {
                    continue;
                }
                Member sender = members.get(ByteBuffer.wrap(buffer).getInt(0));
                if (sender == null) {
                    continue;
                }
                sender.udp = packet.getSocketAddress();
                if (buffer[4] != 0 || (buffer[5] != 0x41 && buffer[5] != 0x42)) {
                    continue;
                }
                sender.lastAudio = System.currentTimeMillis();
                for (Member member : members.values()) {
                    if (member != sender && member.udp != null && member.session.equals(sender.session)) {
                        relay.send(new DatagramPacket(buffer, packet.getLength(), member.udp));
                    }
                }
            } catch (IOException e) {
                if (!running) {
                    return;
                }
            }
        }
    }

    private void sendStatus() {
        long now = System.currentTimeMillis();
        for (String session : sessions()) {
            try {
                JSONArray channels = new JSONArray();
                for (Member member : members.values()) {
                    if (member.session.equals(session)) {
                        channels.put(new JSONObject().put("route", member.route).put("enabled", now - member.lastAudio < 1000));
                    }
                }
                List<String> left = departedOf(session);
                JSONObject tail = new JSONObject().put("quality", 0).put("departed", new JSONArray(new ArrayList<String>(left)));
                left.clear();
                byte[] body = xor(new JSONObject().put("status", new JSONObject().put("channels", channels).put("tail", tail))
                        .toString().getBytes("UTF-8"));
                for (Map.Entry<Integer, Member> entry : members.entrySet()) {
                    Member member = entry.getValue();
                    if (member.udp != null && member.session.equals(session)) {
                        ByteBuffer packet = ByteBuffer.allocate(10 + body.length).putInt(entry.getKey())
                                .putShort((short) 0).putShort((short) 0).putShort((short) body.length).put(body);
                        relay.send(new DatagramPacket(packet.array(), packet.capacity(), member.udp));
                    }
                }
            } catch (Exception e) {
                // the next status goes out in 500 ms
            }
        }
    }

    private List<String> sessions() {
        List<String> sessions = new ArrayList<String>();
        for (Member member : members.values()) {
            if (!sessions.contains(member.session)) {
                sessions.add(member.session);
            }
        }
        return sessions;
    }

    private List<String> departedOf(String session) {
        List<String> list = departed.get(session);
        if (list == null) {
            departed.putIfAbsent(session, new CopyOnWriteArrayList<String>());
            list = departed.get(session);
        }
        return list;
    }

    private void serveMedia(HttpExchange exchange) throws IOException {
        String key = exchange.getRequestURI().getPath().substring("/media/".length());
        byte[] body;
        int code = 200;
        if (exchange.getRequestMethod().equals("PUT")) {
            files.put(key, readAll(exchange.getRequestBody()));
            body = ("stored " + key).getBytes("UTF-8");
        } else if (exchange.getRequestMethod().equals("GET") && files.containsKey(key)) {
            body = files.get(key);
        } else {
            code = 404;
            body = "not found".getBytes("UTF-8");
        }
        exchange.sendResponseHeaders(code, body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }

    private static int readInt(DataInputStream in) throws IOException {
        byte[] length = new byte[4];
        in.readFully(length);
        return ByteBuffer.wrap(xor(length)).getInt();
    }

    private static byte[] xor(byte[] bytes) {
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] ^= KEY;
        }
        return bytes;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            bytes.write(buffer, 0, n);
        }
        return bytes.toByteArray();
    }

    private static void thread(Runnable task) {
        Thread thread = new Thread(task, "VoiceServer");
        thread.setDaemon(true);
        thread.start();
    }

    private static void close(java.io.Closeable closeable) {
        try {
            closeable.close();
        } catch (IOException e) {
            // already closed
        }
    }
}
