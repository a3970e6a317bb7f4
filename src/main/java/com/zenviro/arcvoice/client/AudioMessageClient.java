/*
 * Enum singleton for recorded audio messages. It tracks whether recording is active, wraps the
 * voice recorder, queues upload and download tasks on the task executor and forwards their
 * outcomes to the messaging handler. The user id and handler are static and set by initialize();
 * every notify method returns silently while the handler is null. ArcCallClient reads
 * isRecording() to refuse calls during a recording, and startRecording() uses the call client's
 * context for its permission check.
 */
package com.zenviro.arcvoice.client;

import com.zenviro.arcvoice.ArcAudioMessage;
import com.zenviro.arcvoice.ArcError;
import com.zenviro.arcvoice.ArcMessagingEventHandler;
import com.zenviro.arcvoice.ArcVoice;

import mobi.normerio.lib.chat.AudioDownloadTask;
import mobi.normerio.lib.chat.MediaUploadTask;
import mobi.normerio.lib.chat.PendingMessage;
import mobi.normerio.lib.chat.VoiceRecorder;
import mobi.normerio.lib.system.TaskExecutor;
import mobi.normerio.lib.util.Utils;

public enum AudioMessageClient {
    INSTANCE;

    /**
     * Static, and not cleared by the call client's reset(), so the values persist across call
     * re-registrations.
     */
    private static String userId;
    private static ArcMessagingEventHandler messagingHandler;
    /**
     * Set only after startRecording() passes its permission check, and cleared by stopRecording().
     */
    private volatile boolean recording = false;

    /**
     * Stops any recording first, so the new handler does not inherit one already in progress.
     */
    public void initialize(String userId, ArcMessagingEventHandler messagingHandler) {
        stopRecording();
        AudioMessageClient.userId = userId;
        AudioMessageClient.messagingHandler = messagingHandler;
    }

    public static String getUserId() {
        return userId;
    }

    public void uploadAudioFile(String path) {
        TaskExecutor.submit(new MediaUploadTask(path));
    }

    public void downloadAudioFile(String url, String path) {
        TaskExecutor.submit(new AudioDownloadTask(url, path));
    }

    public void dispatchReceivedMessage(PendingMessage pendingMessage, String fileLocation) {
        if(messagingHandler == null) return;
        String senderId = ArcCallClient.INSTANCE.extractUserId(pendingMessage.message.getSender());
        int length = pendingMessage.message.getLength();
        if(pendingMessage.isIncoming()) {
            String groupId = pendingMessage.message.getSecondary().token;
            new ArcAudioMessage(fileLocation, senderId, groupId, length);
        } else {
            new ArcAudioMessage(fileLocation, senderId, length);
        }
    }

    public void handleAudioEvent(PendingMessage message) {
        if(messagingHandler == null) return;
    }

    public void handleError(ArcError error, Exception cause) {
        if(messagingHandler == null) return;
    }

    public void notifyUploadFailure(String path, ArcError error) {
        if(messagingHandler == null) return;
        messagingHandler.onAudioFileUploadFailure(path, error);
    }

    public void notifyUploadSuccess(String url, String path) {
        if(messagingHandler == null) return;
        messagingHandler.onAudioFileUploadSuccess(url, path);

    }

    public void notifyDownloadFailure(String url, String path, ArcError error,
                                      Exception cause) {
        if(messagingHandler == null) return;
        messagingHandler.onAudioFileDownloadFailure(url, path, error, cause);

    }

    public void notifyDownloadSuccess(String url, String path) {
        if(messagingHandler == null) return;
        messagingHandler.onAudioFileDownloadSuccess(url, path);
    }


    /**
     * Uses the call client's context, which is null before register() and after reset().
     */
    public void startRecording(String audioId, String filePath, ArcVoice.AudioRecorderHandler handler) {
        if(! Utils.hasRecordAudioPermission(ArcCallClient.INSTANCE.context)) {
            if(handler != null) {
                handler.onAudioRecordingFailed(audioId, ArcError.INVALID_PERMISSIONS);
            }
            return;
        }

        // From here, joinSession() reports CANNOT_CALL_WHILE_RECORDING until stopRecording() runs.
        recording = true;
        VoiceRecorder.startRecording(audioId, filePath, handler);
    }

    public void stopRecording() {
        recording = false;
        VoiceRecorder.stopRecording();
    }

    /**
     * Returns 0.0 without querying the recorder while not recording.
     */
    public double getCurrentRecordingVolume() {
        if(!recording) return 0.0;
        return VoiceRecorder.getCurrentRecordingVolume();
    }

    public boolean isRecording() {
        return recording;
    }
}
