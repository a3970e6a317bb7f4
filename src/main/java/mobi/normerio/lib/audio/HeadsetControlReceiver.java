package mobi.normerio.lib.audio;

import android.content.ComponentName;
import android.media.AudioManager;

/**
 * The headset button's receiver during a call; a call's end releases it.
 */
public final class HeadsetControlReceiver {
    static ComponentName registered;

    public static void unregister(AudioManager audioManager) {
        if (registered != null) {
            audioManager.unregisterMediaButtonEventReceiver(registered);
            // Cleared so that a second unregister does nothing.
            registered = null;
        }
    }
}
