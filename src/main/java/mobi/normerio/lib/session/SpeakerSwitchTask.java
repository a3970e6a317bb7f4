/*
 * Applies a speakerphone or earpiece choice to a running call's audio.
 */
package mobi.normerio.lib.session;

import mobi.normerio.lib.audio.AudioHelper;

/**
 * Switches a running call between the speakerphone and the earpiece.
 */
final class SpeakerSwitchTask implements Runnable {
    private final VoiceCallSession session;
    private final boolean speakerMode;

    SpeakerSwitchTask(VoiceCallSession session, boolean speakerMode) {
        this.session = session;
        this.speakerMode = speakerMode;
    }

    @Override
    public void run() {
        // A switch that runs after the session stopped is dropped, so routing outside a call stays
        // untouched.
        if (session.isRunning()) {
            AudioHelper.setSpeakerphone(speakerMode);
        }
    }
}
