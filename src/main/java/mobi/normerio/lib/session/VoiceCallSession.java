/*
 * Runs one voice call over UDP. run() points the shared transport at the server, opens its socket,
 * starts a keep-alive sender and a PlayerThread, then loops sendAudioFrames on its own thread. The
 * send path reads encoded frames from the codec, swaps in comfort noise or drops frames during
 * silence, and sends them to the server. Once a direct peer is confirmed it sends them to that
 * peer instead. The receive path in play() sorts incoming datagrams into audio, server control
 * (membership status, peer address) and peer probes. Both threads share the running flag:
 * whichever clears it ends the call, and run() then stops audio and reports statistics.
 */
package mobi.normerio.lib.session;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.net.DatagramPacket;
import java.net.InetAddress;
import java.net.PortUnreachableException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.List;
import java.util.concurrent.Executors;

import com.zenviro.arcvoice.utils.ArcVoiceUtils;
import mobi.normerio.lib.audio.AudioCodec;
import mobi.normerio.lib.audio.ComfortNoiseGenerator;
import mobi.normerio.lib.audio.SoundVolumeManager;
import mobi.normerio.lib.net.ConnectivityReceiver;
import mobi.normerio.lib.net.transport.MessageInputStream;
import mobi.normerio.lib.net.transport.XorTranslation;
import mobi.normerio.lib.util.Utils;
import mobi.normerio.lib.wire.data.DataPacket;
import mobi.normerio.lib.wire.data.PacketBuilder;
import mobi.tikl.wire.control.ControlProto;

public final class VoiceCallSession implements Runnable {

    private boolean peerDirect = false;
    private String peerHost;
    private int peerPort;
    private boolean peerReceived = false;
    private KeepAliveSender sender;
    private byte[] receiveBuffer = new byte[65000];
    /**
     * sendPacket reuses this datagram for every outgoing frame, and only the sending thread calls
     * sendPacket.
     */
    private DatagramPacket receivePacket;
    private volatile boolean running;
    private int statusCount;
    private int duplicateCount;
    /**
     * Last sequence number seen in each slot, indexed by unsigned sequence modulo 750;
     * clearSeenSequences fills it with -1. For example, sequence 1000 lands in slot 250.
     */
    private int[] seenSequences;
    /**
     * Set to the status quality plus the channel count. A value of exactly 2 makes silent periods
     * send comfort noise instead of nothing.
     */
    private int remoteQuality;
    private int memberCount;
    private int maxMemberCount;
    private int reconnectCount;
    private String endReason;
    private String poorLinkFlag;
    private boolean silent;
    private String recorderError;
    private String playerError;
    AudioCodec audioCodec;
    private ComfortNoiseGenerator comfortNoise;
    private TalkDetector talkDetector;
    private byte[] decodeBuffer;
    private final PacketBuilder packetizer;
    /**
     * While true, frames are still read from the codec but not sent.
     */
    public static volatile boolean paused;
    /**
     * While true, incoming audio is copied into decodeBuffer but not played or recorded as seen.
     */
    public static volatile boolean incomingMuted;
    private final int callId;
    private final String serverHost;
    private final int serverPort;
    private boolean initiator;
    private boolean recordEnabled;
    /**
     * Recomputed from the codec at the start of sendAudioFrames. It can be forced to 0 by a status
     * with more than two channels, by comfort noise, or by receiving an iLBC frame.
     */
    private int voiceMode = 1;

    public VoiceCallSession(int callId, String serverHost, int serverPort, boolean isInitiator, boolean recordEnabled) {

        receivePacket = new DatagramPacket(receiveBuffer, receiveBuffer.length);
        System.currentTimeMillis();
        running = true;
        statusCount = 0;
        duplicateCount = 0;
        seenSequences = new int[750];
        remoteQuality = 1;
        memberCount = 1;
        maxMemberCount = 1;

        endReason = "Normal";
        poorLinkFlag = "No";
        silent = false;
        comfortNoise = new ComfortNoiseGenerator();
        talkDetector = new TalkDetector();
        decodeBuffer = new byte[5000];
        peerDirect = false;
        peerReceived = false;
        this.callId = callId;
        this.serverHost = serverHost;
        this.serverPort = serverPort;
        packetizer = new PacketBuilder(callId);
        this.initiator = isInitiator;
        this.recordEnabled = recordEnabled;
    }

    /**
     * Only clears the flag. The player thread may still block up to one 100 ms socket timeout
     * before it notices.
     */
    void stop() {
        running = false;
    }

    @Override
    public void run() {

        playerError = "NoException";
        recorderError = "NoException";
        reconnectCount = 0;
        duplicateCount = 0;
        statusCount = 0;
        silent = false;
        endReason = "Normal";
        poorLinkFlag = "No";
        audioCodec = Utils.newAudioCodec();
        paused = false;

        System.currentTimeMillis();

        Thread.currentThread().setPriority(Thread.MAX_PRIORITY);
        // A new run starts with direct-peer sending off, so the first frames go through the
        // server.
        resetDirectPeerFlags();

        try {
            UdpTransport.INSTANCE.connectToServer(this.serverHost, this.serverPort);
            UdpTransport.INSTANCE.openSocket();
        } catch (SocketException e) {
            SoundVolumeManager.getInstance().logMusicVolume();
            return;
        } catch (UnknownHostException e) {
            SoundVolumeManager.getInstance().logMusicVolume();
            return;
        }
        ArcVoiceUtils.INSTANCE.onCallStarted();
        android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_URGENT_AUDIO);
        sender = new KeepAliveSender(callId);
        sender.start();

        audioCodec.startAudio();

        // The player thread reads from the transport socket, so it is started only after
        // openSocket has succeeded.
        new PlayerThread().start();

        // Send out the frames
        while (running) {
            sendAudioFrames();
        }

        // Captured before teardown so the report reflects whether both directions of the direct
        // link were confirmed.
        boolean connectedToPeer = peerDirect & peerReceived;

        try {
            // The 200 ms wait is longer than the 100 ms receive timeout, so the player loop can
            // see running cleared before the socket is closed below.
            Thread.sleep(200);
        } catch (Exception e) {
            new StringBuilder("Exception while sleeping...").append(e);
        }

        audioCodec.stopAudio();

        sender.stop();
        UdpTransport.INSTANCE.close();

        new StringBuilder("Voicely Call Ended with Voice Encoding: ").append(voiceMode).append(" : P2P:").append(connectedToPeer);
        ArcVoiceUtils.INSTANCE.reportCallStats(initiator, remoteQuality, maxMemberCount, statusCount, endReason, poorLinkFlag,
                duplicateCount, voiceMode, connectedToPeer, reconnectCount, playerError, recorderError,
                this.recordEnabled);
        SoundVolumeManager.getInstance().logSystemVolume();
    }

    private void sendAudioFrames() {
        // These counters are local, so each call of this method restarts the silence, keep-alive
        // and poor-link timing.
        int underRuns = 0;
        int sampleCount = 0;
        int audioSent = 0;
        int dataLength = 0;
        final short sendBuffSize = 5000;
        byte[] sendBuffer = new byte[sendBuffSize];

        long callStartTime = System.currentTimeMillis();
        // voice mode 0 is iLBC, 1 is Opus
        if (audioCodec.isOpusEnabled()) {
            voiceMode = 1;

        } else {
            voiceMode = 0;
        }

        try {
            while (running) {

                DataPacket.PacketType packetType = null;

                if (voiceMode == 0) {
                    dataLength = audioCodec.readIlbcFrame(sendBuffer);
                    packetType = DataPacket.PacketType.DATA_AUDIO_ILBC;
                    audioSent++;
                    // An iLBC frame advances the counters by one and an Opus frame by two.
                    sampleCount += 1;
                } else {
                    dataLength = audioCodec.readOpusFrame(sendBuffer);
                    packetType = DataPacket.PacketType.DATA_AUDIO_OPUS;
                    audioSent += 2;
                    sampleCount += 2;
                }

                // With iLBC steps of 1, this fires at 75 and 76, at 150 and 151, and so on. With
                // Opus steps of 2, audioSent stays even and only one value matches each cycle: 76,
                // 150, 226, 300.
                if (audioSent % 75 == 0 || audioSent % 75 == 1) {
                    silent = talkDetector.detectSilence();
                }

                // The keep-alive sender is told once per 45 counted units, which is 45 iLBC frames
                // or about 23 Opus frames.
                if (sampleCount >= 45) {
                    sender.onFramesRecorded();
                    sampleCount = 0;
                }

                byte[] frameBuffer;
                if (silent) {
                    // The noise frame is a fixed 38-byte iLBC frame. Setting voiceMode to 0 here
                    // also changes how later frames in this loop are read and counted.
                    if (remoteQuality == 2) {
                        // Send an iLBC comfort noise frame instead of the recorded audio
                        frameBuffer = comfortNoise.getNoiseFrame();
                        packetType = DataPacket.PacketType.DATA_AUDIO_ILBC;
                        voiceMode = 0;
                        dataLength = 38;
                    } else {
                        frameBuffer = sendBuffer;
                        dataLength = 0;
                    }
                } else {
                    frameBuffer = sendBuffer;
                }

                // Zero-length frames are never sent. A poor link is flagged only if the underrun
                // count hits exactly 500 within 11 s of this method starting, and only on the
                // initiating side.
                if (dataLength == 0) {
                    if (voiceMode == 0) {
                        underRuns++;
                    } else {
                        underRuns += 2;
                    }
                    if (underRuns == 500 && (System.currentTimeMillis() - callStartTime) <= 11000 && initiator) {
                        poorLinkFlag = "Yes";
                    }
                    continue;
                }

                if (paused) {
                    // Frames read while paused are discarded rather than sent.
                    continue;
                }

                DataPacket packet = packetizer.build(packetType, frameBuffer, 0, (short) dataLength);

                sendPacket(packet);
                sender.onPacketSent();

            }
        } catch (Exception e) {

            // Any exception on the send side ends the whole call, because the player loop also
            // watches running.
            endReason = "RecorderBusted";
            recorderError = e.getMessage();
            running = false;
        }
    }

    /**
     * Each call re-snapshots the network state and clears duplicate tracking. PlayerThread calls
     * it again only while running is still set.
     */
    private void play() {
        try {

            final int bufferSize = 65000;
            byte[] buffer = new byte[bufferSize];

            DatagramPacket packet = new DatagramPacket(buffer, bufferSize);
            int count = 0;
            int underRuns = 0;
            clearSeenSequences();
            int networkStatus = ConnectivityReceiver.networkState;

            // Server Packet process loop
            while (running) {
                try {

                    // The length must be reset because receive() shrinks it to the size of the
                    // previous datagram.
                    packet.setLength(bufferSize);
                    // A change in network state counts as a reconnect. It reopens the socket and
                    // forgets the direct peer, so the server route is used until a new peer is
                    // confirmed.
                    if (networkStatus != ConnectivityReceiver.networkState) {
                        reconnectCount++;
                        resetDirectPeerFlags();
                        networkStatus = ConnectivityReceiver.networkState;
                        resetConnection();

                    }

                    UdpTransport.INSTANCE.getSocket().receive(packet);
                    underRuns = 0;  // reset the buffer underrun value

                    if (count % 100 == 0) {
                        new StringBuilder("Frame: ").append(count).append(" Len: ").append(packet.getLength()).append(" bytes from ").append(packet.getAddress()).append(":").append(packet.getPort());

                    }

                    count++;

                    final byte[] data = packet.getData();

                    // The payload starts after the 10-byte header
                    final int audioLength = packet.getLength() - 10;

                    // The packet type is read from the header; datagrams of any other type are
                    // ignored.
                    if (DataPacket.isIlbcAudio(data) || DataPacket.isOpusAudio(data)) {

                        handleAudioPacket(data, audioLength);

                    } else if (DataPacket.isControlSession(data)) {
                        handleControlPacket(data, audioLength);

                    } else if (DataPacket.isP2pControl(data)) {
                        handleDirectPeerPacket(packet.getAddress(), packet.getPort(), data, audioLength);
                    }
                    underRuns = 0;
                } catch (SocketTimeoutException se) {
                    // we have a 100 ms receive timeout
                    underRuns++;
                    // Each timeout is 100 ms, so 150 in a row is about 15 s without packets and is
                    // reported once. At 301 timeouts, 30100 ms exceeds 30000 and the call ends.
                    if (underRuns == 150) {
                        endReason = "NoHB";
                        CallSessionManager.INSTANCE.onHeartbeatLost();
                    }

                    int totalTimeout = 100 * underRuns;
                    if (totalTimeout > 30000) {
                        // stop the tx / rx threads after 30 seconds without packets
                        running = false;
                    }
                } catch (PortUnreachableException pe) {
                    // An unreachable port backs off 50 ms and counts as a silent interval, but
                    // this path skips the heartbeat and 30 s checks.
                    Thread.sleep(50);
                    underRuns++;
                }
            }
        } catch (Exception e) {
            endReason = "PlayerBusted";
            playerError = e.getMessage();
            running = false;
        }
    }

    public void handleAudioPacket(byte[] packetData, int frameSize) {
        // The payload is copied before the mute check, so decodeBuffer always holds the latest
        // frame.
        short sequence = DataPacket.readSequenceNumber(packetData);
        System.arraycopy(packetData, 10, decodeBuffer, 0, frameSize);

        if (incomingMuted) {
            return;
        }
        int slot = (sequence & 0xFFFF) % seenSequences.length;
        if (seenSequences[slot] == sequence) {
            duplicateCount++;
            //  dont play duplicate frames
            return;
        }
        seenSequences[slot] = sequence;

        // Receiving iLBC switches this side's outgoing encoding to iLBC too, because
        // sendAudioFrames checks voiceMode on every frame.
        if (DataPacket.isIlbcAudio(packetData)) {
            voiceMode = 0;
            audioCodec.playIlbcFrame(decodeBuffer, sequence);

        } else if (DataPacket.isOpusAudio(packetData)) {
            audioCodec.playOpusFrame(decodeBuffer, frameSize, sequence);
        }
    }

    /**
     * Probes are accepted only in calls of at most two members and only from the address the
     * server announced. A type-1 probe marks the peer as heard and points the transport at the
     * probe's actual source address and port. Its code then decides peerDirect, and sendPacket
     * goes direct only when both flags are set.
     */
    private void handleDirectPeerPacket(InetAddress remoteAddress, int port, byte[] data, int audioLength) {

        ByteArrayInputStream packetData = new ByteArrayInputStream(data, 10, audioLength);
        if (memberCount <= 2) {
            if (!isAnnouncedPeer(remoteAddress)) {
                return;
            }
            try {
                ControlProto.PeerProbe message = ControlProto.PeerProbe.parseFrom(packetData);
                if (message.getType() == 1) {
                    peerReceived = true;
                    UdpTransport.INSTANCE.setPeerAddress(remoteAddress.getHostAddress(), port);
                    if (message.getCode() == 1) {
                        peerDirect = true;
                    } else {
                        peerDirect = false;
                    }
                    new StringBuilder("Direct Peer Address: ").append(remoteAddress.getHostAddress()).append(":").append(port).append(" received:").append(peerReceived).append(" send:").append(peerDirect);
                }
            } catch (IOException e) {
            }
        } else {

            new StringBuilder("Skipping P2P Messages:").append(memberCount);
            resetDirectPeerFlags();

        }

    }

    private boolean isAnnouncedPeer(InetAddress remoteAddress) {
        // After resetConnection, peerHost is empty, so every probe is rejected until a new
        // PeerAddress message arrives.
        return remoteAddress != null && peerHost != null
                && peerHost.equals(remoteAddress.getHostAddress());
    }

    /**
     * The payload after the 10-byte header is read through the XOR translation stream. Parse
     * errors drop the message, and a status takes precedence over a peer address.
     */
    private void handleControlPacket(byte[] data, int audioLength) {
        MessageInputStream decoder = new MessageInputStream(XorTranslation.INSTANCE,
                new ByteArrayInputStream(data, 10, audioLength));

        try {
            ControlProto.SessionMessage message = ControlProto.SessionMessage.parseFrom(decoder);

            if (message.hasStatus()) {
                handleStatusMessage(message.getStatus());
            } else if (message.hasPeerAddress()) {
                handlePeerAddress(message.getPeerAddress());
            }
        } catch (IOException e) {
        }

    }

    private void handleStatusMessage(ControlProto.ChannelList incoming) {

        statusCount++;

        System.currentTimeMillis();
        int channelCount = incoming.getChannelsCount();

        // A growing call clears duplicate tracking, and growing past two channels also forces
        // iLBC. A shrinking call only clears tracking.
        if (channelCount > memberCount) {
            if (channelCount > 2) {
                voiceMode = 0;
            }

            clearSeenSequences();
            notifyRecovered();
            SoundVolumeManager.getInstance().logRingVolume();

        } else if (channelCount < memberCount) {
            clearSeenSequences();
            SoundVolumeManager.getInstance().logNotificationVolume();

        }
        memberCount = channelCount;
        // Calls with more than two members never use the direct peer route.
        if (memberCount > 2) {
            resetDirectPeerFlags();
        }

        if (memberCount > maxMemberCount) {
            maxMemberCount = memberCount;
        }
        List infoList = incoming.getChannelsList();
        ControlProto.StatusTail request = incoming.getTail();
        CallSessionManager.INSTANCE.forwardList(infoList, request);
        // For example, quality 0 with 2 channels gives 2, which turns on comfort noise in
        // sendAudioFrames.
        remoteQuality = request.getQuality() + channelCount;

    }

    private void notifyRecovered() {
        SoundVolumeManager.getInstance().release();
    }

    public boolean isRunning() {
        return running;
    }

    private void sendPacket(DataPacket clientPacket) {

        try {
            receivePacket.setData(clientPacket.getBuffer(), 0, clientPacket.getTotalSize());
            // Frames go direct only after probes have confirmed the link both ways; otherwise they
            // go to the server. Send errors drop the frame.
            if (peerDirect && peerReceived) {
                UdpTransport.INSTANCE.sendToPeer(receivePacket);
            } else {
                UdpTransport.INSTANCE.send(receivePacket);
            }
        } catch (IOException e) {
        }
    }

    public void setSpeakerMode(boolean speakerMode) {
        if (running) {
            // Each switch runs on a newly created single-thread executor; the request is ignored
            // once the call has ended.
            SpeakerSwitchTask task = new SpeakerSwitchTask(this, speakerMode);
            Executors.newSingleThreadExecutor().execute(task);
        }
    }

    /**
     * The socket is reopened to the same server. Clearing peerHost to an empty string makes the
     * next PeerAddress message count as new, even if it repeats the old address.
     */
    private void resetConnection() throws SocketException {
        UdpTransport.INSTANCE.openSocket();
        resetDirectPeerFlags();
        peerHost = "";
        sender.setPaused(false);
        sender.setPaused(false);
        sender.setPaused(false);
    }

    private void clearSeenSequences() {
        for (int x = 0; x < seenSequences.length; x++) {
            // -1 marks an empty slot, so the first frame in any slot is never treated as a
            // duplicate.
            seenSequences[x] = -1;
        }
    }

    private void resetDirectPeerFlags() {
        peerDirect = false;
        peerReceived = false;
    }

    private void handlePeerAddress(ControlProto.PeerAddress message) {
        String host;
        int port;

        if (memberCount <= 2) {
            host = message.getHost();
            // Every '/' is removed from the host so it can be resolved and compared with
            // getHostAddress() strings.
            host = host.replace("/", "");
            port = message.getPort();

            try {

                new StringBuilder("Handling peer address from server ").append(host).append(":").append(port);

                // Ignore if we have already processed this address
                if (host.equals(this.peerHost) == false
                        || this.peerPort != port) {
                    // A new address restarts confirmation from scratch, and three probes are sent
                    // at once so that one lost datagram does not stall the handshake.
                    resetDirectPeerFlags();

                    this.peerHost = host;
                    this.peerPort = port;

                    UdpTransport.INSTANCE.setPeerAddress(host, port);

                    sendPeerProbe();
                    sendPeerProbe();
                    sendPeerProbe();

                }
                if (peerReceived == false) {
                    new StringBuilder("LinkCheck to: ").append(peerHost).append(":").append(peerPort).append(" received:").append(peerReceived).append(" send:").append(peerDirect);
                }

                // Every peer address message sends one more probe, so repeated server
                // announcements keep probing until the link is confirmed.
                sendPeerProbe();

            } catch (UnknownHostException e) {
                new StringBuilder("Unnownknown host exception").append(e);
            }
        } else {
            new StringBuilder("Peer Address skipped currentActiveCount:").append(memberCount);
            resetDirectPeerFlags();

        }

    }

    private void sendPeerProbe() {
        // The probe is built from peerReceived. sendToPeer drops it if no peer host has been set
        // yet.
        DatagramPacket request = Utils.peerProbe(peerReceived);
        try {

            UdpTransport.INSTANCE.sendToPeer(request);

        } catch (Exception e) {
            new StringBuilder("Error sending peer message:").append(e);
        }
    }

    /**
     * Repeats play() at urgent-audio priority until running is cleared by either thread.
     */
    final class PlayerThread extends Thread {

        private PlayerThread() {
            super();
        }

        @Override
        public void run() {
            android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_URGENT_AUDIO);

            while (running) {
                play();
            }
        }
    }

}
