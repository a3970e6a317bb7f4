/*
 * Keeps one process-wide connection to a control server: runLoop repeatedly connects, sends device
 * info and a heartbeat, then reads frames and routes each by its first set field to chat,
 * call-client or notification handlers. Outgoing messages are wrapped in tasks on a single-thread
 * executor, so they run one at a time in submission order; connect swaps in a fresh executor on
 * every reconnect. lastActivity and connectionBroken, refreshed by control-flag frames, decide
 * whether checkConnectivity drops the connection or sends a heartbeat. active and running gate
 * both loops, and shutdown clears active before shutting the transport down.
 */
package mobi.normerio.lib.net;

import android.os.Build;

import java.io.IOException;
import java.net.Socket;
import java.net.SocketException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

import com.zenviro.arcvoice.client.ArcCallClient;
import mobi.normerio.app.ptt.client.SessionResponseListener;
import mobi.normerio.lib.chat.ChatManager;
import mobi.normerio.lib.chat.ControlNotificationHandler;
import mobi.normerio.lib.log.Logger;
import mobi.normerio.lib.net.transport.DefaultSocketTransport;
import mobi.normerio.lib.net.transport.SocketTransport;
import mobi.normerio.lib.phone.PhoneInfo;
import mobi.normerio.lib.util.Utils;
import mobi.normerio.lib.wire.control.ChatMessage;
import mobi.normerio.lib.wire.control.ChatStatus;
import mobi.normerio.lib.wire.control.ChatroomInviteAck;
import mobi.normerio.lib.wire.control.ChatroomLeaveAck;
import mobi.normerio.lib.wire.control.ControlMessage;
import mobi.normerio.lib.wire.control.ControlNotification;
import mobi.normerio.lib.wire.control.ControlRequest;
import mobi.normerio.lib.wire.control.Heartbeat;
import mobi.normerio.lib.wire.control.SessionRequest;
import mobi.tikl.wire.control.ControlProto;

public class ConnectionManager implements ConnectionLoop {

    /**
     * Created eagerly; the private constructor leaves getInstance as the only way to reach it.
     */
    private static ConnectionManager instance = new ConnectionManager();
    /**
     * Refreshed only when a session starts and when a control-flag frame arrives, not by other
     * frames; retryIfStale disconnects once it is more than 480000 ms old.
     */
    private long lastActivity = System.currentTimeMillis();

    private ExecutorService executor;
    /**
     * Set true only by onSessionAck and reset false at the start of each session and when a
     * session fails.
     */
    private static boolean connectionBroken;

    private static volatile boolean running = true;
    static final String TAG = "mobi.normerio.lib.net.a";
    volatile SocketTransport transport;
    public long connectedSince;
    private Socket socket;
    private String clientId = "myAndroidId:" + System.currentTimeMillis();
    /**
     * Cleared by shutdown and set again by setPhoneInfo, so setting phone info re-enables the
     * connect loops.
     */
    private volatile boolean active = true;
    private static AtomicInteger failureCount = new AtomicInteger(0);

    /**
     * Holds at most one listener: a later bindCallerAndSend replaces one still waiting, and the
     * replaced listener never gets a response.
     */
    private volatile SessionResponseListener pendingCaller;

    private static PhoneInfo phone;

    private static volatile String sessionId;

    private ConnectionManager() {
        executor = Executors.newSingleThreadExecutor();
    }

    public static ConnectionManager getInstance() {
        return instance;
    }



    private boolean useTls() {
       return false;
    }

    /**
     * The old socket is closed and nulled first; with useTls returning false only the plain branch
     * runs, while the TLS branch would use the server port plus 10.
     */
    private void connect() throws IOException {
        if (socket != null) {
            try {
                socket.close();
            } catch (Exception ex) {
            } finally {
                socket = null;
            }
        }

        // Same lock as dispatchMessage and sendAsync, so no task is submitted while the executor
        // is swapped; tasks queued before shutdown still run on the old thread, because shutdown
        // does not cancel them.
        synchronized (this) {
            executor.shutdown();
            executor = Executors.newSingleThreadExecutor();
        }
        ServerAddress.resolve();

        if (useTls()) {
            socket = Utils.openSocket(ServerAddress.getHost(), ServerAddress.getPort() + 10);
            transport = new TlsSocketTransport(socket, new Logger(TAG), 120000);
        } else {
            socket = Utils.openSocket(ServerAddress.getHost(), ServerAddress.getPort());
            transport = new DefaultSocketTransport(socket, new Logger(TAG), 120000);
        }

        transport.openStreams(true);
    }

    /**
     * Only shuts the transport down; the socket field itself is closed and cleared by the next
     * connect.
     */
    private void disconnect() {
        synchronized (this) {
            if (transport != null) {
                transport.shutDown();
            }

        }
    }

    public void sendClientInfo() {

        ControlProto.DeviceInfo.DeviceInfoBuilder deviceInfoBuilder = ControlProto.DeviceInfo.newBuilder();
        deviceInfoBuilder.setPlatform(0);
        deviceInfoBuilder.setLocale(Utils.addressOf(phone));
        deviceInfoBuilder.setNetworkType(ArcCallClient.INSTANCE.getClientName());
        // The device id is clientId, which carries the startup time, plus a fixed version suffix;
        // the frame is queued like any send, so it goes out after tasks already queued.
        deviceInfoBuilder.setDeviceId(clientId + ":Version:1.13");
        deviceInfoBuilder.setCarrier("1.13");
        deviceInfoBuilder.setScreenDensity(1);
        deviceInfoBuilder.setAppVersion(Build.MANUFACTURER);
        deviceInfoBuilder.setModel(Build.MODEL);
        deviceInfoBuilder.setBrand(Build.PRODUCT);
        deviceInfoBuilder.setManufacturer(Build.DISPLAY);
        deviceInfoBuilder.setProduct(Build.BRAND);
        deviceInfoBuilder.setSdkLevel(3);
        deviceInfoBuilder.setRelease("android");
        ControlProto.DeviceInfo deviceInfo = deviceInfoBuilder.build();

        ControlProto.ControlFrame.Builder builder = newMessageBuilder();
        builder.setHeader(deviceInfo);
        dispatchMessage(builder.build());
    }

    /**
     * Every outgoing frame gets an empty label, the current time stamp and version 0.
     */
    private ControlProto.ControlFrame.Builder newMessageBuilder() {
        return ControlProto.ControlFrame.newBuilder()
                .setLabel("").setTimeStamp(System.currentTimeMillis())
                .setVersion(0);

    }

    public void sendHandshake() {

        sendClientInfo();

    }

    public void bindCallerAndSend(SessionRequest request, SessionResponseListener listener) {
        // Stored before queuing the request, so the listener is in place before any reply can be
        // routed; handleSessionResp hands it the next ApplyMessage and clears it.
        this.pendingCaller = listener;
        sendAsync(request);
    }

    public synchronized void checkConnectivity() {
        // After a control-flag frame has set connectionBroken, a positive network state drops the
        // connection so runLoop reconnects; otherwise the staleness check decides.
        if (connectionBroken && ConnectivityReceiver.networkState > 0) {
            disconnect();
        } else {
            retryIfStale();
        }
    }

    private void retryIfStale() {
        long now = System.currentTimeMillis();
        // Example: lastActivity 1000000 and now 1480001 gives 1480000 < 1480001, so it
        // disconnects; at now 1480000 exactly it only sends a heartbeat.
        if (lastActivity + 480000 < now) {
            disconnect();
        } else {
            sendHeartbeat();
        }
    }

    private void sendHeartbeat() {
        sendAsync(new Heartbeat());
    }


    public void sendControl(int messageType, int status, String data) {
        sendAsync(new ControlRequest(messageType, status, data));
    }


    /**
     * Synchronized so a submit cannot land on the executor connect is shutting down.
     */
    public synchronized void dispatchMessage(final ControlProto.ControlFrame protoMessage) {
        SendProtoTask task = new SendProtoTask(this, protoMessage);
        executor.execute(task);
    }

    public synchronized void sendAsync(final ControlMessage message) {
        SendControlTask task = new SendControlTask(this, message);
        executor.execute(task);
    }

    @Override
    public void runLoop() {

        while (running && active) {
            connectAndReceive();
            // Math.random lies in [0,1), so sessions restart after 0 to 1999 ms; an interrupt
            // during this sleep ends runLoop.
            int delay = (int) (Math.random() * 2.0 * 1000);
            try {
                Thread.sleep(delay);
            } catch (InterruptedException e) {
                e.printStackTrace();
                break;
            }
        }
    }

    private void connectAndReceive() {
        try {
            lastActivity = System.currentTimeMillis();
            connectionBroken = false;


            // Retries connect plus handshake every 2000 ms after an IOException until one succeeds
            // or a flag is cleared; an interrupt in that sleep falls to the outer catch.
            while (running && active) {
                try {
                    connect();
                    sendHandshake();
                } catch (IOException e) {
                    e.printStackTrace();
                    Thread.sleep(2000);
                    continue;
                }
                break;

            }

            // Queued after the handshake on the same executor, so it is sent after the device
            // info.
            sendHeartbeat();
            connectedSince = System.currentTimeMillis();

            while (running && active) {

                ControlProto.ControlFrame message = transport.receiveFrame();
                if (message != null) {
                    // Fields are tested in this order and the first one present wins; a frame with
                    // none of them is ignored.
                    if (message.hasControlFlags()) {
                        onSessionAck(message.getControlFlags());
                    } else if (message.hasApplyMessage()) {
                        handleSessionResp(message.getApplyMessage());
                    } else if (message.hasToggle()) {
                        handleStatus(message.getToggle());
                    } else if (message.hasChatMessage()) {
                        ChatMessage chatMessage = Utils.fromWire(message.getChatMessage());
                        // The frame's time stamp is copied onto the converted message, which is
                        // then wrapped for ChatManager.
                        chatMessage.timeStamp = message.getTimeStamp();
                        dispatchSuperChat(chatMessage);
                    } else if (message.hasChatStatus()) {
                        ChatStatus chatMessage = Utils.fromWire(message.getChatStatus());
                        chatMessage.timeStamp = message.getTimeStamp();
                        dispatchSuperChatMedia(chatMessage);
                    } else if (message.hasFetchMessage()) {
                        handleServerAck(message.getFetchMessage());
                    } else if (message.hasControlEnvelope()) {
                        handleChatAck(message.getControlEnvelope());
                    } else if (message.hasControlNotification()) {
                        handleControl(Utils.fromWire(message.getControlNotification()));
                    } else if (message.hasChatroomLeaveAck()) {
                        handleChatroomLeaveAck(Utils.fromWire(message.getChatroomLeaveAck()));
                    } else if (message.hasChatroomInviteAck()) {
                        handleChatroomInviteAck(Utils.fromWire(message.getChatroomInviteAck()));
                    }
                } else {
                    // A null frame with no socket is treated as a lost connection and thrown to
                    // the catch below; with a socket it only triggers a heartbeat.
                    if (transport.getSocket() == null) {
                        throw new SocketException();
                    } else {
                        sendHeartbeat();
                    }
                }
            }

        } catch (Throwable tw) {
            // Any Throwable ends the session: the failure is counted, the flag reset, the
            // transport shut down, and one second passes before runLoop adds its own random wait.
            failureCount.incrementAndGet();
            connectionBroken = false;
            disconnect();

            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
            }


        }
    }




    private void onSessionAck(ControlProto.ControlFlags controlFlags) {
        // The flags themselves are ignored; this only marks the connection for checkConnectivity
        // and refreshes lastActivity.
        connectionBroken = true;

        lastActivity = System.currentTimeMillis();
    }

    private void handleSessionResp(ControlProto.ApplyMessage applyMessage) {
        // One-shot delivery: a response arriving with no pending listener is dropped.
        if (pendingCaller != null) {
            pendingCaller.onSessionResponse(applyMessage);
            pendingCaller = null;
        }
    }

    private void handleStatus(ControlProto.Toggle toggle) {
        // A disabled toggle is ignored.
        if (toggle.getEnabled()) {
            ArcCallClient.INSTANCE.notifyRegistered();
        }

    }

    private void dispatchSuperChat(final ChatMessage chatMessage) {
        deliverChatMessage(new SuperChatMessage(chatMessage));
    }

    private void dispatchSuperChatMedia(final ChatStatus chatMessage) {

        deliverChatMessage(new SuperChatMessage(chatMessage));
    }

    private void deliverChatMessage(final SuperChatMessage newMsg) {
        // Exceptions from ChatManager are swallowed so a failing chat handler does not reach
        // connectAndReceive's catch and drop the connection.
        try {
            ChatManager.INSTANCE.receiveMessage(newMsg);
        } catch (Exception ex) {
        }
    }

    private void handleServerAck(ControlProto.FetchMessage fetchMessage) {
        ChatManager.INSTANCE.onSendConfirmed(fetchMessage);
    }

    private void handleChatAck(ControlProto.ControlEnvelope envelope) {
        ChatManager.INSTANCE.logMessageId(envelope);
    }

    private void handleControl(ControlNotification control) {
        ControlNotificationHandler.INSTANCE.handle(control);
    }


    public void closeConnection() {
        disconnect();
    }


    public void setPhoneInfo(PhoneInfo phoneInfo) {
        // Re-enables the loops that shutdown stopped, besides storing the phone used in
        // sendClientInfo.
        this.active = true;
        ConnectionManager.phone = phoneInfo;
    }

    public void shutdown() {
        // active is cleared before the transport is shut down, so the loops stop on their next
        // check instead of reconnecting.
        this.active = false;
        disconnect();
    }

    public void sendPing() {
        try {
            // Any exception from queuing the request is swallowed, so callers never see one;
            // sendKeepAlive does the same with type 21.
            sendControl(20, 1, "xy");
        } catch (Exception ex) {
        }
    }

    public void sendKeepAlive() {
        try {
            sendControl(21, 1, "xy");
        } catch (Exception ex) {
        }
    }


    private void handleChatroomInviteAck(ChatroomInviteAck chatroomInviteAck) {
        // a negative result code means the invite was rejected
        if (chatroomInviteAck.resultCode < 0) {
            ArcCallClient.INSTANCE.notifyJoinGroupFailed();
        } else {
            // A result code of zero counts as success, like any positive code.
            ArcCallClient.INSTANCE.onSessionStarted(chatroomInviteAck.chatId);
        }
    }

    private void handleChatroomLeaveAck(ChatroomLeaveAck chatroomLeaveAck) {
        ArcCallClient.INSTANCE.onSessionStopped(chatroomLeaveAck.chatId);
    }


}
