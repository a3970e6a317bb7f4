/*
 * Keeps audio focus and the speakerphone setting for a call through one AudioManager held in a
 * static field. applyStreamType must come first, and reset ends it.
 */
package mobi.normerio.lib.audio;

import android.media.AudioManager;

/**
 * Holds audio focus on the call's stream for the length of a call.
 */
public final class AudioHelper {
    /**
     * Null outside a call, so setSpeakerphone and reset then do nothing.
     */
    private static AudioManager audioManager;

    public static void applyStreamType(AudioManager manager, int streamType) {
        audioManager = manager;
        manager.requestAudioFocus(null, streamType, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
    }

    public static void setSpeakerphone(boolean on) {
        if (audioManager != null) {
            audioManager.setSpeakerphoneOn(on);
        }
    }

    public static void reset() {
        if (audioManager != null) {
            audioManager.abandonAudioFocus(null);
        }
        audioManager = null;
    }
}
