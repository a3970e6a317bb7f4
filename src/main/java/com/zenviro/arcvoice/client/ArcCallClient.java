/*
 * Enum singleton holding the SDK's call state. register() resets everything, stores the context,
 * handler, namespace and own address, marks itself initialized and starts ClientStartThread, which
 * creates the PTT client later. Outgoing actions such as join and mute are gated on pttClient. The
 * notify methods turn client events into ArcVoiceEventHandler callbacks. onCall and
 * currentSessionId record that the user wants to be in a session, so disconnects and
 * re-registrations while both are set rejoin that session instead of being reported.
 */
package com.zenviro.arcvoice.client;

import android.content.Context;

import com.zenviro.arcvoice.ArcError;
import com.zenviro.arcvoice.ArcRegion;
import com.zenviro.arcvoice.ArcSessionState;
import com.zenviro.arcvoice.ArcVoiceEventHandler;
import com.zenviro.arcvoice.MemberCallStatus;
import com.zenviro.arcvoice.UserState;

import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Random;

import mobi.normerio.app.ptt.client.PttClient;
import mobi.normerio.lib.audio.AudioModeHelper;
import mobi.normerio.lib.net.ConnectionManager;
import mobi.normerio.lib.phone.PhoneInfo;
import mobi.normerio.lib.serverproxy.ServerProxy;
import mobi.normerio.lib.session.CallSessionManager;
import mobi.normerio.lib.util.Utils;
import mobi.tikl.wire.control.ControlProto;

public enum ArcCallClient {
    INSTANCE;

    /**
     * Null until ClientStartThread finishes and again after reset(); package-private so that
     * thread can assign it.
     */
    PttClient pttClient;
    /**
     * Public because AudioMessageClient reads it for its record-permission check.
     */
    public Context context;
    private String namespace;
    private String clientName;
    private ArcRegion region;
    private PhoneInfo ownAddress;
    /**
     * Non-null only between a joinSession() that passed its checks and the next endCall(),
     * notifyCallFailed() or reset().
     */
    private volatile String currentSessionId = null;
    private volatile boolean onCall = false;

    private ArcVoiceEventHandler eventHandler;

    /**
     * Ensures onRegister fires at most once per register(); reset() clears it.
     */
    private volatile boolean registered = false;
    /**
     * Set before the background thread runs, so isInitialized() can be true while pttClient is
     * still null.
     */
    private boolean initialized = false;

    ArcCallClient() {
        new Random(System.currentTimeMillis());
    }

    public void register(Context context, String culture, String id, ArcRegion region,
                         String host, ArcVoiceEventHandler arcVoiceEventHandler) {

        // Tears down any earlier client first, including shutting down the connection manager,
        // before the new values are stored.
        reset();

        this.context = context;

        this.eventHandler = arcVoiceEventHandler;
        this.namespace = culture;
        this.clientName = id;
        // Must follow the namespace assignment because buildOwnAddress reads it; for example,
        // culture "en" and host "h1" pass "en/h1".
        this.ownAddress = buildOwnAddress(host);
        this.region = region;
        this.registered = false;

        initialized = true;

        ConnectionManager.getInstance().setPhoneInfo(ownAddress);

        StringBuilder builder = new StringBuilder();

        builder.append("bluetooth available? ").append(AudioModeHelper.bluetoothAvailable);

        // Setup continues on another thread, so register() returns before pttClient exists.
        new ClientStartThread(this).start();
    }

    public PhoneInfo buildOwnAddress(String host) {
        return Utils.newPhoneInfo("xy", namespace + "/" + host);
    }

    /**
     * Recording, permission and client checks happen before any state changes, so a refused join
     * leaves the client off call.
     */
    public void joinSession(String sessionId) {
        if(AudioMessageClient.INSTANCE.isRecording()) {
            if(eventHandler != null) eventHandler.onError(ArcError.CANNOT_CALL_WHILE_RECORDING);
            return;
        }

        if(!Utils.hasRecordAudioPermission(context)) {
            if(eventHandler != null) eventHandler.onError(ArcError.INVALID_PERMISSIONS);
            return;
        }

        if(pttClient == null) {
            if(eventHandler != null) eventHandler.onError(ArcError.CALL_FAILED);
            return;
        }

        // The flags are set before joining, so a disconnect or re-registration while connecting
        // rejoins this session.
        onCall = true;
        currentSessionId = sessionId;

        pttClient.join(sessionId);
    }


    /**
     * The flags are cleared before disconnecting, so the resulting notifyCallDisconnected reports
     * the disconnect instead of rejoining.
     */
    public void endCall() {
        onCall = false;
        currentSessionId = null;

        if (pttClient != null) {
            pttClient.disconnect();
        }
    }

    public boolean isOnCall() {
        return onCall;
    }

    public void onSessionStarted(String sessionIdentifier) {
    }

    public void onSessionStopped(String sessionIdentifier) {
    }

    /**
     * The mute methods act on the shared call session manager; the pttClient check only requires
     * that setup has finished.
     */
    public void muteSelf() {
        if (pttClient != null) {
            CallSessionManager.INSTANCE.muteMicrophone();
        }
    }

    public void unmuteSelf() {
        if (pttClient != null) {
            CallSessionManager.INSTANCE.unmuteMicrophone();
        }
    }

    public void muteOthers() {
        if (pttClient != null) {
            CallSessionManager.INSTANCE.muteIncoming();
        }
    }

    public void unmuteOthers() {
        if (pttClient != null) {
            CallSessionManager.INSTANCE.unmuteIncoming();
        }
    }

    /**
     * The member map is built even when no handler is set.
     */
    public void notifyCallStatusUpdate(List channels, ControlProto.StatusTail control) {
        HashMap<String, MemberCallStatus> memberStatusMap = buildMemberStatusMap(channels, control);

        if(eventHandler != null) eventHandler.onCallStatusUpdate(memberStatusMap);
    }

    public void notifyCallConnected() {
        if(eventHandler != null) eventHandler.onCallConnected();
    }

    public void notifyCallDisconnected() {
        // still on a call: rejoin the session instead of reporting the disconnect.
        if(onCall && currentSessionId != null) {

            pttClient.join(currentSessionId);

            return;
        }
        // Reached only when not on a call, for example after endCall() or notifyCallFailed().
        if(eventHandler != null) eventHandler.onCallDisconnected();

    }

    /**
     * onRegister fires only for the first notification after register(); later notifications only
     * rejoin an active session.
     */
    public void notifyRegistered() {
        if(eventHandler != null && ! registered) {
            registered = true;
            eventHandler.onRegister();
        }

        // if user was on call, reconnect them.
        if(onCall && currentSessionId != null) {
            pttClient.join(currentSessionId);
        }
    }

    /**
     * The flags are cleared so a later disconnect is reported rather than rejoined.
     */
    public void notifyCallFailed() {
        onCall = false;
        currentSessionId = null;

        if(eventHandler != null) eventHandler.onError(ArcError.CALL_FAILED);
    }

    public void notifyJoinGroupFailed() {
        if(eventHandler != null) eventHandler.onError(ArcError.JOIN_GROUP_FAILED);
    }

    final void initServerProxy() {
        ServerProxy.INSTANCE.start();
    }

    /**
     * Channels go in first: an enabled channel marks its member SPEAKING and any other channel
     * marks CONNECTED. Departed phones are applied afterwards and overwrite, so a user who is both
     * in a channel and departed ends up DISCONNECTED. The LinkedHashMap keeps insertion order, and
     * ids that cannot be parsed share the null key.
     */
    private HashMap buildMemberStatusMap(List channels, ControlProto.StatusTail control) {
        LinkedHashMap<String, MemberCallStatus> resultMap = new LinkedHashMap<>();
        if (channels != null) {
            for (Object obj : channels) {
                // Throws ClassCastException if the list holds anything other than channel configs.
                ControlProto.ChannelConfig config = (ControlProto.ChannelConfig) obj;
                String id = extractUserId(Utils.parsePhoneInfo(config.getRoute()));
                if (config.getEnabled()) {
                    resultMap.put(id, new MemberCallStatus(id, UserState.SPEAKING));
                } else {
                    resultMap.put(id, new MemberCallStatus(id, UserState.CONNECTED));
                }
            }
        }

        if(control != null) {
            PhoneInfo[] phones = Utils.departedPhones(control);
            for(Object phoneInfo : Arrays.asList(phones)) {
                final String id = extractUserId((PhoneInfo)phoneInfo);
                resultMap.put(id, new MemberCallStatus(id, UserState.DISCONNECTED));

            }
        }

        return resultMap;
    }



    /**
     * Returns the text after the first namespace plus "/" separator. For example, with namespace
     * "en", the address "en/alice" splits into ["", "alice"] and yields "alice". An address
     * without "en/" gives one part and returns null. With several separators, only the piece
     * between the first and second one is returned.
     */
    protected String extractUserId(PhoneInfo info) {
        if(info == null) return null;
        String src = info.address;
        String[] parts =  src.split(namespace + "/");
        if(parts.length > 1) {
            return parts[1];
        } else return null;
    }

    public String getClientName() {
        return clientName;
    }

    public ArcRegion getRegion() {
        return region;
    }

    public PhoneInfo getOwnAddress() {
        return ownAddress;
    }

    /**
     * CONNECTING covers both a join in progress and a client that has not started yet;
     * DISCONNECTED depends only on the flag.
     */
    public ArcSessionState getArcSessionState() {
        if(onCall) {

            if(pttClient != null && CallSessionManager.INSTANCE.isSessionActive()) {
                return ArcSessionState.CONNECTED;
            } else {
                return ArcSessionState.CONNECTING;
            }
        } else {
            return ArcSessionState.DISCONNECTED;
        }
    }

    /**
     * Leaves initialized false until register() sets it again, so the facade's methods throw after
     * a bare reset().
     */
    public void reset() {
        initialized = false;
        context = null;

        if(pttClient != null) {
            pttClient.disconnect();
        }

        pttClient = null;
        ownAddress = null;
        eventHandler = null;
        region = null;
        namespace = null;
        clientName = null;
        currentSessionId = null;
        onCall = false;
        registered = false;

        ConnectionManager.getInstance().shutdown();
    }

    public boolean isInitialized() {
        return initialized;
    }
}
