/*
 * Public facade: getInstance() lazily creates a singleton that holds no fields and forwards to the
 * ArcCallClient and AudioMessageClient enum singletons. register() must come first, because each
 * session, mute, state, recorder and file method throws a RuntimeException until ArcCallClient
 * reports itself initialized. The nested AudioRecorder is one shared object whose handler is
 * replaced on each getAudioRecorder() call, and it refuses to record while a call is active.
 */
package com.zenviro.arcvoice;

import android.content.Context;

import com.zenviro.arcvoice.client.AudioMessageClient;
import com.zenviro.arcvoice.client.ArcCallClient;

import mobi.normerio.lib.chat.AudioPlayer;

public class ArcVoice {

    public static final String SDK_BUILD_VERSION = "1.13";
    public static final String ARC_VOICE_INITIALIZATION_ERROR = "ArcVoice has not been initialized. Please call register() first.";

    private static ArcVoice instance;

    private ArcVoice() {}

    public static ArcVoice getInstance() {
        if(instance == null) {
            instance = new ArcVoice();
        }

        return instance;
    }

    /**
     * Call-only registration: AudioMessageClient is not initialized here, so its static user id
     * and messaging handler keep any earlier values, or stay null if they were never set.
     */
    public void register(Context context, String culture, String id, ArcRegion region,
                         String host, ArcVoiceEventHandler arcVoiceEventHandler) {

        ArcCallClient.INSTANCE.register(context, culture, id, region, host,
                arcVoiceEventHandler);

    }

    /**
     * Messaging is initialized first, which also stops any recording; then the call client is
     * registered, which resets call state and starts the background client setup.
     */
    public void register(Context context, String culture, String id, ArcRegion region,
                         String host, ArcVoiceEventHandler arcVoiceEventHandler,
                         String userId, ArcMessagingEventHandler arcMessagingEventHandler) {
        AudioMessageClient.INSTANCE.initialize(userId, arcMessagingEventHandler);

        ArcCallClient.INSTANCE.register(context, culture, id, region, host,
                arcVoiceEventHandler);

    }

    /**
     * Throws only when register() has not run; refusals for recording, permission or a client
     * still starting arrive through the event handler's onError instead.
     */
    public void joinSession(String sessionId) {
        if(!ArcCallClient.INSTANCE.isInitialized()) {
            throw new RuntimeException(ARC_VOICE_INITIALIZATION_ERROR);
        }

        ArcCallClient.INSTANCE.joinSession(sessionId);
    }

    /**
     * Works even before the background client exists; in that case only the on-call flag and
     * session id are cleared.
     */
    public void leaveSession() {
        if(!ArcCallClient.INSTANCE.isInitialized()) {
            throw new RuntimeException(ARC_VOICE_INITIALIZATION_ERROR);
        }

        ArcCallClient.INSTANCE.endCall();
    }

    /**
     * Does nothing while the background client is still starting, and gives no error.
     */
    public void muteSelf() {
        if(!ArcCallClient.INSTANCE.isInitialized()) {
            throw new RuntimeException(ARC_VOICE_INITIALIZATION_ERROR);
        }

        ArcCallClient.INSTANCE.muteSelf();
    }

    public void unmuteSelf() {
        if(!ArcCallClient.INSTANCE.isInitialized()) {
            throw new RuntimeException(ARC_VOICE_INITIALIZATION_ERROR);
        }

        ArcCallClient.INSTANCE.unmuteSelf();
    }

    /**
     * Mutes all incoming call audio through the call session manager rather than muting members
     * one by one.
     */
    public void muteOthers() {
        if(!ArcCallClient.INSTANCE.isInitialized()) {
            throw new RuntimeException(ARC_VOICE_INITIALIZATION_ERROR);
        }

        ArcCallClient.INSTANCE.muteOthers();
    }

    public void unmuteOthers() {
        if(!ArcCallClient.INSTANCE.isInitialized()) {
            throw new RuntimeException(ARC_VOICE_INITIALIZATION_ERROR);
        }

        ArcCallClient.INSTANCE.unmuteOthers();
    }
    /**
     * Reports CONNECTED only when the on-call flag is set and the session manager has an active
     * session.
     */
    public ArcSessionState getArcSessionState() {
        if(!ArcCallClient.INSTANCE.isInitialized()) {
            throw new RuntimeException(ARC_VOICE_INITIALIZATION_ERROR);
        }

        return ArcCallClient.INSTANCE.getArcSessionState();
    }

    /**
     * Replaces the handler on the single shared recorder, so a recorder obtained earlier also
     * starts reporting to this handler.
     */
    public AudioRecorder getAudioRecorder(AudioRecorderHandler handler) {
        if(!ArcCallClient.INSTANCE.isInitialized()) {
            throw new RuntimeException(ARC_VOICE_INITIALIZATION_ERROR);
        }

        return AudioRecorder.withHandler(handler);
    }

    /**
     * These methods skip the initialization check; the recording permission is checked later
     * against the call client's stored context.
     */
    public static class AudioRecorder {
        private AudioRecorderHandler recorderHandler;
        private static final AudioRecorder sharedInstance = new AudioRecorder();

        private AudioRecorder() {}

        private static AudioRecorder withHandler(AudioRecorderHandler handler) {
            sharedInstance.recorderHandler = handler;
            return sharedInstance;
        }
        /**
         * Refused while on a call; the refusal reaches the handler only if one is set, and the
         * recording flag stays false.
         */
        public void startRecordingAudio(String audioId, String filePath) {
            if(ArcCallClient.INSTANCE.isOnCall()) {
                if(recorderHandler != null) {
                    recorderHandler.onAudioRecordingFailed(audioId, ArcError.CANNOT_RECORD_WHILE_ON_CALL);
                }
                return;
            }

            AudioMessageClient.INSTANCE.startRecording(audioId, filePath, recorderHandler);
        }

        /**
         * Clears the recording flag even if nothing was being recorded.
         */
        public void stopRecordingAudio() {
            AudioMessageClient.INSTANCE.stopRecording();
        }

        public void startPlayingAudioRecording(String recordingId) {
            AudioPlayer.play(recordingId, recorderHandler);
        }

        public void stopPlayingAudioRecording() {
            AudioPlayer.stop();
        }
        /**
         * Returns 0.0 while no recording is active.
         */
        public double getCurrentRecordingVolume() {
            return AudioMessageClient.INSTANCE.getCurrentRecordingVolume();
        }
        public void setAudioPlayVolume(double volume) {
            AudioPlayer.setVolume(volume);
        }
    }
    /**
     * Only queues an upload task and returns; the task's outcome is reported later, not here.
     */
    public void uploadArcAudioFile(String filePath) {
        if(!ArcCallClient.INSTANCE.isInitialized()) {
            throw new RuntimeException(ARC_VOICE_INITIALIZATION_ERROR);
        }

        AudioMessageClient.INSTANCE.uploadAudioFile(filePath);
    }

    public void downloadArcAudioFile(String url, String path) {
        if(!ArcCallClient.INSTANCE.isInitialized()) {
            throw new RuntimeException(ARC_VOICE_INITIALIZATION_ERROR);
        }

        AudioMessageClient.INSTANCE.downloadAudioFile(url, path);
    }

    /**
     * Passed to the voice recorder and the audio player; onAudioRecordingFailed is also called
     * directly for call-conflict and permission refusals.
     */
    public interface AudioRecorderHandler {
        void onAudioRecordingStartSuccess(String audioId);
        void onAudioRecordingFailed(String audioId, ArcError error);
        void onAudioPlaybackFailed(String audioId, ArcError error);
        void onAudioPlaybackFinished(String audioId, boolean success);
    }
}
