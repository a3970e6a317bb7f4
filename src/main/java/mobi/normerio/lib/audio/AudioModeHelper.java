/*
 * Turns Bluetooth SCO routing on at a call's start and off at its end.
 */
package mobi.normerio.lib.audio;

import android.media.AudioManager;

/**
 * Routes a call through a Bluetooth headset when one can carry it.
 */
public final class AudioModeHelper {
    public static volatile boolean bluetoothAvailable;

    public static void start(AudioManager audioManager) {
        // Checked again at each start, so stop tears SCO down only when this call's start set it
        // up.
        bluetoothAvailable = audioManager.isBluetoothScoAvailableOffCall();
        if (bluetoothAvailable) {
            audioManager.startBluetoothSco();
            audioManager.setBluetoothScoOn(true);
        }
    }

    public static void stop(AudioManager audioManager) {
        if (bluetoothAvailable) {
            audioManager.setBluetoothScoOn(false);
            audioManager.stopBluetoothSco();
        }
    }
}
