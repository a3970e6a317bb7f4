/*
 * Exercises ArcVoice's public recording, playback, upload, download and call jobs against a
 * VoiceServer that is started once for the class. ShadowAudioRecord feeds the microphone a sine
 * tone, and CountingAudioTrack counts the samples written to the speaker, so tests can measure
 * what was spoken and heard. Events turns every handler callback into a space-joined string in a
 * queue. await polls that queue while idling the main looper. register waits for onRegister and
 * for the client's pttClient before each test, and reset clears the client afterwards.
 */
package com.zenviro.arcvoice.client;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.os.Looper;

import com.zenviro.arcvoice.ArcError;
import com.zenviro.arcvoice.ArcMessagingEventHandler;
import com.zenviro.arcvoice.ArcRegion;
import com.zenviro.arcvoice.ArcSessionState;
import com.zenviro.arcvoice.ArcVoice;
import com.zenviro.arcvoice.ArcVoiceEventHandler;
import com.zenviro.arcvoice.MemberCallStatus;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketTimeoutException;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import mobi.normerio.lib.chat.PendingMessage;
import mobi.normerio.lib.net.ConnectionManager;
import mobi.normerio.lib.session.CallSessionManager;
import mobi.normerio.lib.session.VoiceCallSession;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowAudioTrack;

import stubs.voiceserver.VoiceServer;

/** The voice jobs through ArcVoice's public calls, against the voice-server stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ArcVoiceJobsTest.CountingAudioTrack.class)
public class ArcVoiceJobsTest {
    /** Counts the samples that reach the speaker. */
    @Implements(AudioTrack.class)
    public static class CountingAudioTrack extends ShadowAudioTrack {
        /**
         * Static because Robolectric creates the shadow instances itself. Tests zero it before
         * counting, and VoiceCallSessionTest uses it too.
         */
        public static final AtomicInteger samples = new AtomicInteger();

        @Implementation
        protected int native_write_short(short[] data, int offset, int size, int format, boolean blocking) {
            // Reports every sample as written.
            samples.addAndGet(size);
            return size;
        }
    }

    private final BlockingQueue<String> events = new LinkedBlockingQueue<String>();
    private final ArcVoice voice = ArcVoice.getInstance();
    private final Application app = RuntimeEnvironment.getApplication();
    private final Events handler = new Events();
    /**
     * One server serves every test in the class, between startServer and stopServer.
     */
    private static VoiceServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = VoiceServer.start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** The microphone hears a tone of this amplitude: 3000 is talk, a few units room noise. */
    private static void microphone(final int amplitude) {
        // The wave repeats every 2π·3, about 18.85 samples, and swings between -amplitude and
        // +amplitude; with 3, samples stay within -3..3.
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInShortArray(short[] buffer, int offset, int size, boolean blocking) {
                for (int i = 0; i < size; i++) {
                    // The cast to short wraps an amplitude above 32767.
                    buffer[offset + i] = (short) (amplitude * Math.sin(i / 3.0));
                }
                // Each read takes about 20 ms, pacing the microphone like a live source.
                SleepQuietly.ms(20);
                return size;
            }
        });
    }

    @Before
    public void register() throws Exception {
        microphone(3000);
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // One handler serves as both the voice and the messaging handler.
        voice.register(app, "app", "secret", ArcRegion.BEIJING, "me", handler, "me", handler);
        await("onRegister");
        // pttClient is set after onRegister, so the test polls until it exists. This loop has no
        // time limit.
        while (ArcCallClient.INSTANCE.pttClient == null) {
            Thread.sleep(10);
        }
    }

    @After
    public void reset() {
        ArcCallClient.INSTANCE.reset();
    }

    @Test
    public void recordsThenPlaysBackAVoiceMessage() throws Exception {
        File tmf = new File(app.getCacheDir(), "recording.tmf");
        File pcm = new File(app.getCacheDir(), "recording.pcm");
        ArcVoice.AudioRecorder recorder = voice.getAudioRecorder(handler);
        // A denied permission fails the start with INVALID_PERMISSIONS, reported under the
        // recording's path.
        shadowOf(app).denyPermissions(Manifest.permission.RECORD_AUDIO);
        recorder.startRecordingAudio(tmf.getPath(), pcm.getPath());
        assertEquals("onAudioRecordingFailed " + tmf + " INVALID_PERMISSIONS", await("onAudioRecording"));

        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        record(tmf, pcm);
        // Each frame takes 38 bytes in the tmf file and 320 bytes, that is 160 16-bit samples, in
        // the pcm file. About 600 ms gives around 30 frames, or 1140 and 9600 bytes. The count
        // varies, hence the bound of more than 5.
        long frames = tmf.length() / 38;
        assertTrue(frames > 5);
        // The tmf length must be a whole number of frames.
        assertEquals(frames * 38, tmf.length());
        assertEquals(frames * 320, pcm.length());

        CountingAudioTrack.samples.set(0);
        recorder.startPlayingAudioRecording(tmf.getPath());
        assertEquals("onAudioPlaybackFinished " + tmf + " true", await("onAudioPlayback"));
        // Playback writes 160 samples for every frame.
        assertEquals(frames * 160, CountingAudioTrack.samples.get());
    }

    @Test
    public void uploadsThenDownloadsAVoiceMessage() throws Exception {
        File tmf = new File(app.getCacheDir(), "up.tmf");
        record(tmf, new File(app.getCacheDir(), "up.pcm"));
        byte[] bytes = Files.readAllBytes(tmf.toPath());
        voice.uploadArcAudioFile(tmf.getPath());
        // The event reads "onAudioFileUploadSuccess <url> <path>", so index 1 is the URL.
        String url = await("onAudioFileUploadSuccess").split(" ")[1];
        assertTrue(url, url.startsWith("http://127.0.0.1:"));

        File down = new File(app.getCacheDir(), "down.tmf");
        voice.downloadArcAudioFile(url, down.getPath());
        assertEquals("onAudioFileDownloadSuccess " + url + " " + down, await("onAudioFileDownload"));
        assertArrayEquals(bytes, Files.readAllBytes(down.toPath()));

        voice.downloadArcAudioFile("bad:url", down.getPath());
        // startsWith is used because the exception's message follows the exception's class name.
        assertTrue(await("onAudioFileDownload").startsWith("onAudioFileDownloadFailure bad:url " + down + " DOWNLOAD_FAILURE java.net.MalformedURLException"));
    }

    @Test
    public void uploadRefusesMessagesOver30SecondsAndNoFile() throws Exception {
        File tmf = new File(app.getCacheDir(), "long.tmf");
        // 1550 frames of 20 ms make 31 s, over the 30 s limit; the file is 58900 zero bytes.
        Files.write(tmf.toPath(), new byte[38 * 1550]);
        voice.uploadArcAudioFile(tmf.getPath());
        assertEquals("onAudioFileUploadFailure " + tmf + " AUDIO_MESSAGE_TOO_LARGE", await("onAudioFileUpload"));
        voice.uploadArcAudioFile(null);
        // A null path is refused with INVALID_FILE and prints as "null".
        assertEquals("onAudioFileUploadFailure null INVALID_FILE", await("onAudioFileUpload"));
    }

    @Test
    public void joinsACallHearsAMemberMutesAndLeaves() throws Exception {
        voice.joinSession("room");
        await("onCallConnected");
        assertEquals(ArcSessionState.CONNECTED, voice.getArcSessionState());
        voice.getAudioRecorder(handler).startRecordingAudio("x.tmf", "x.pcm");
        // Recording is refused while a call is connected.
        assertEquals("onAudioRecordingFailed x.tmf CANNOT_RECORD_WHILE_ON_CALL", await("onAudioRecording"));

        // This socket plays the member bob. The 200 ms timeout lets the receive loops below end.
        final DatagramSocket socket = new DatagramSocket(0, InetAddress.getByName("127.0.0.1"));
        socket.setSoTimeout(200);
        CountingAudioTrack.samples.set(0);
        // server.join returns the member id that talk writes at the start of each packet.
        Thread talk = talk(socket, server.join("room", "xy:app/bob"));
        // bob speaks through his packets and me through the 3000 tone.
        await("onCallStatusUpdate", "bob=SPEAKING", "me=SPEAKING");
        assertTrue(receivesAudio(socket));
        // Waits up to 100 × 50 ms = 5 s for bob's audio to reach the speaker.
        for (int i = 0; i < 100 && CountingAudioTrack.samples.get() == 0; i++) {
            Thread.sleep(50);
        }
        assertTrue(CountingAudioTrack.samples.get() > 0);

        voice.muteOthers();
        // 300 ms lets frames already in flight play out before the counter is zeroed.
        Thread.sleep(300);
        CountingAudioTrack.samples.set(0);
        Thread.sleep(500);
        assertEquals(0, CountingAudioTrack.samples.get());

        voice.muteSelf();
        Thread.sleep(300);
        // The loop drains everything already sent and always leaves through the 200 ms timeout, so
        // the check runs in the catch.
        try {
            while (true) {
                socket.receive(new DatagramPacket(new byte[2000], 2000));
            }
        } catch (SocketTimeoutException e) {
            assertTrue(!receivesAudio(socket));
        }
        // Muting self turns me back to CONNECTED while bob keeps SPEAKING.
        await("onCallStatusUpdate", "bob=SPEAKING", "me=CONNECTED");
        talk.interrupt();

        voice.leaveSession();
        await("onCallDisconnected");
        assertEquals(ArcSessionState.DISCONNECTED, voice.getArcSessionState());
        socket.close();
    }

    @Test
    public void aListenerWhoseMicrophoneIsQuietKeepsHearingTheCall() throws Exception {
        // A tone of amplitude 3 is room noise, so me never counts as speaking here.
        microphone(3);
        voice.joinSession("quiet");
        await("onCallConnected");
        DatagramSocket socket = new DatagramSocket(0, InetAddress.getByName("127.0.0.1"));
        Thread talk = talk(socket, server.join("quiet", "xy:app/bob"));
        // 2.5 s of warm-up passes before the counter is zeroed.
        Thread.sleep(2500);
        CountingAudioTrack.samples.set(0);
        Thread.sleep(1000);
        talk.interrupt();
        // One second holds 50 of bob's 20 ms frames, or 8000 samples. The bound of 25 × 160 = 4000
        // lets half of them go missing.
        assertTrue("a second of bob's 20 ms frames: " + CountingAudioTrack.samples.get(),
                CountingAudioTrack.samples.get() >= 25 * 160);
        voice.leaveSession();
        await("onCallDisconnected");
        socket.close();
    }

    @Test
    public void callsBeforeTheStartThreadMadeTheClientAreRefused() throws Exception {
        // This puts the client back in the state it has before the start thread creates it;
        // joinSession must then fail and stay disconnected.
        ArcCallClient.INSTANCE.pttClient = null;
        voice.joinSession("early");
        assertEquals("onError CALL_FAILED", await("onError"));
        assertEquals(ArcSessionState.DISCONNECTED, voice.getArcSessionState());
        voice.leaveSession();
    }

    @Test
    public void leavingACallWhoseSessionEndedByItselfRestoresTheAudioMode() throws Exception {
        voice.joinSession("ended");
        await("onCallConnected");
        // Reflection reaches the private session and stops it as if it had ended by itself.
        // Renaming either member makes the test throw.
        Field session = CallSessionManager.class.getDeclaredField("session");
        session.setAccessible(true);
        Method stop = VoiceCallSession.class.getDeclaredMethod("stop");
        stop.setAccessible(true);
        stop.invoke(session.get(CallSessionManager.INSTANCE));
        Thread.sleep(500);
        voice.leaveSession();
        await("onCallDisconnected");
        // Leaving must still put the audio mode back to MODE_NORMAL.
        assertEquals(AudioManager.MODE_NORMAL, ((AudioManager) app.getSystemService(Context.AUDIO_SERVICE)).getMode());
    }

    @Test
    public void aReconnectShutsTheOldSendThreadDown() throws Exception {
        Field executor = ConnectionManager.class.getDeclaredField("executor");
        executor.setAccessible(true);
        ExecutorService old = (ExecutorService) executor.get(ConnectionManager.getInstance());
        ConnectionManager.getInstance().closeConnection();
        // Waits up to 1000 × 10 ms = 10 s for the reconnect to install a new executor.
        for (int i = 0; i < 1000 && executor.get(ConnectionManager.getInstance()) == old; i++) {
            Thread.sleep(10);
        }
        assertTrue(old.isShutdown());
    }

    /** A member who sends an audio frame every 20 ms from the socket until interrupted. */
    private static Thread talk(final DatagramSocket socket, final int member) {
        Thread talk = new Thread() {
            @Override
            public void run() {
                // seq is cast to short, so after 32767 it wraps to negative values.
                for (int seq = 1; !isInterrupted(); seq++) {
                    // Layout: member int (bytes 0-3), type 0x41 (bytes 4-5), sequence (6-7),
                    // length 38 (8-9), then three payload bytes. The remaining 35 of the 48 bytes
                    // stay zero.
                    byte[] packet = ByteBuffer.allocate(48).putInt(member).putShort((short) 0x41).putShort((short) seq)
                            .putShort((short) 38).put(new byte[] {0, 100, 50}).array();
                    try {
                        socket.send(new DatagramPacket(packet, packet.length, socket.getLocalAddress(), server.udpPort()));
                        Thread.sleep(20);
                    } catch (Exception e) {
                        return;
                    }
                }
            }
        };
        talk.start();
        return talk;
    }

    private void record(File tmf, File pcm) throws Exception {
        voice.getAudioRecorder(handler).startRecordingAudio(tmf.getPath(), pcm.getPath());
        // The path is part of the prefix, so only this recording's start counts.
        await("onAudioRecordingStartSuccess " + tmf);
        Thread.sleep(600);
        voice.getAudioRecorder(handler).stopRecordingAudio();
        // Gives the recorder time to finish writing its files after the stop.
        Thread.sleep(100);
    }

    /** Whether an audio packet reaches the socket within a second (status packets pass by). */
    private boolean receivesAudio(DatagramSocket socket) throws Exception {
        DatagramPacket packet = new DatagramPacket(new byte[2000], 2000);
        // The socket needs a receive timeout; without one, receive could block well past this
        // deadline.
        long end = System.currentTimeMillis() + 1000;
        while (System.currentTimeMillis() < end) {
            try {
                socket.receive(packet);
                // The type's low byte sits at index 5 because the member int fills bytes 0-3 and
                // the type short is big-endian.
                if (packet.getData()[5] == 0x41) {
                    return true;
                }
            } catch (SocketTimeoutException e) {
                // keep listening
            }
        }
        return false;
    }

    /** Waits for an event that starts with the name and holds all the given parts. */
    private String await(String name, String... parts) throws InterruptedException {
        // Events that do not match are consumed and lost. An earlier event must therefore be
        // awaited before a later one, or it is dropped.
        long end = System.currentTimeMillis() + 20000;
        String last = null;
        while (System.currentTimeMillis() < end) {
            // Callbacks posted to the main looper only run when it is idled.
            shadowOf(Looper.getMainLooper()).idle();
            String event = events.poll(20, TimeUnit.MILLISECONDS);
            last = event == null ? last : event;
            boolean all = event != null && event.startsWith(name);
            for (String part : parts) {
                // Parts match anywhere in the text, as in "onCallStatusUpdate {bob=SPEAKING,
                // me=SPEAKING}".
                all &= event != null && event.contains(part);
            }
            if (all) {
                return event;
            }
        }
        fail("no " + name + " in time; last: " + last);
        // This return is never reached, because fail throws.
        return null;
    }

    private static final class SleepQuietly {
        static void ms(long millis) {
            try {
                Thread.sleep(millis);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    private final class Events implements ArcVoiceEventHandler, ArcMessagingEventHandler, ArcVoice.AudioRecorderHandler {
        private void add(Object... parts) {
            StringBuilder text = new StringBuilder();
            for (Object part : parts) {
                // Parts are joined with one space; a null part prints as "null".
                text.append(text.length() == 0 ? "" : " ").append(part);
            }
            events.add(text.toString());
        }

        public void onRegister() { add("onRegister"); }
        public void onCallConnected() { add("onCallConnected"); }
        public void onCallDisconnected() { add("onCallDisconnected"); }
        public void onError(ArcError error) { add("onError", error); }
        public void onCallStatusUpdate(Map<String, MemberCallStatus> members) {
            // TreeMap sorts the members by user id, so the status text keeps a stable order for
            // the part matching in await.
            Map<String, Object> states = new TreeMap<String, Object>();
            for (MemberCallStatus member : members.values()) {
                states.put(member.getUserId(), member.getUserState());
            }
            add("onCallStatusUpdate", states);
        }
        public void onAudioFileUploadSuccess(String url, String path) { add("onAudioFileUploadSuccess", url, path); }
        public void onAudioFileDownloadSuccess(String url, String path) { add("onAudioFileDownloadSuccess", url, path); }
        public void onAudioFileUploadFailure(String path, ArcError error) { add("onAudioFileUploadFailure", path, error); }
        public void onAudioFileDownloadFailure(String url, String path, ArcError error, Exception cause) { add("onAudioFileDownloadFailure", url, path, error, cause); }
        public void onAudioRecordingStartSuccess(String id) { add("onAudioRecordingStartSuccess", id); }
        public void onAudioRecordingFailed(String id, ArcError error) { add("onAudioRecordingFailed", id, error); }
        public void onAudioPlaybackFailed(String id, ArcError error) { add("onAudioPlaybackFailed", id, error); }
        public void onAudioPlaybackFinished(String id, boolean success) { add("onAudioPlaybackFinished", id, success); }
    }

    @Test
    public void playingAnEmptyMessageFinishes() throws Exception {
        File empty = new File(app.getCacheDir(), "empty.tmf");
        Files.write(empty.toPath(), new byte[0]);
        voice.getAudioRecorder(handler).startPlayingAudioRecording(empty.getPath());
        // An empty file holds no frames, yet playback still reports a successful finish.
        assertEquals("onAudioPlaybackFinished " + empty + " true", await("onAudioPlayback"));
    }

    @Test
    public void pendingMessagesOfOneMessageAreEqual() {
        PendingMessage sent = new PendingMessage(false);
        PendingMessage again = new PendingMessage(false);
        // Two messages that share one message are equal and hash alike, so the set finds the other
        // one.
        again.message = sent.message;
        assertTrue(new HashSet<PendingMessage>(Arrays.asList(sent)).contains(again));
    }
}
