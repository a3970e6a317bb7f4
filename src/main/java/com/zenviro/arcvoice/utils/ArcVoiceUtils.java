/*
 * Logs the client start, each session end and a one-line summary per call under the "ArcVoice"
 * tag, with one call start time shared through the single enum instance.
 */
package com.zenviro.arcvoice.utils;

import android.util.Log;

/**
 * Logs the call lifecycle and each call's statistics.
 */
public enum ArcVoiceUtils {
    INSTANCE;

    private static final String TAG = "ArcVoice";
    /**
     * Set by onCallStarted and subtracted in reportCallStats, so onCallStarted must come first;
     * otherwise the duration becomes milliseconds since the epoch.
     */
    private long callStart;

    public void initialize() {
        Log.i(TAG, "ArcVoice client starting");
    }

    public void onCallStarted() {
        callStart = System.currentTimeMillis();
    }

    public void onSessionFinished(boolean speakerOnly) {
        Log.i(TAG, "session finished, speaker only " + speakerOnly);
    }

    public void reportCallStats(boolean initiator, int remoteQuality, int maxPeers, int statusCount, String endReason,
                                String poorLink, int duplicates, int voiceMode, boolean peerToPeer, int reconnects,
                                String playerError, String recorderError, boolean recordEnabled) {
        // Duration uses wall-clock milliseconds, so a clock change during the call shifts it.
        Log.i(TAG, "call of " + (System.currentTimeMillis() - callStart) + " ms ended: " + endReason
                + ", peers " + maxPeers + ", status " + statusCount + ", duplicates " + duplicates
                + ", mode " + voiceMode + ", p2p " + peerToPeer + ", reconnects " + reconnects
                + ", poor link " + poorLink + ", player " + playerError + ", recorder " + recorderError);
    }
}
