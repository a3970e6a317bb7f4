package mobi.normerio.lib.session;

import mobi.normerio.lib.audio.AudioStreamCodec;

/**
 * Tells silence from talk by the level of the microphone's last frame.
 */
final class TalkDetector {
    boolean detectSilence() {
        // Only a level of zero or below counts as silence.
        return AudioStreamCodec.getLevel() <= 0.0;
    }
}
