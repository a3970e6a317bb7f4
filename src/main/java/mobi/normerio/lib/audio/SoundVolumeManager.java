/*
 * A lazily created singleton that, once init has stored a Context, reads the current and maximum
 * volume of the music, system, ring and notification streams through AudioManager. The readings
 * stay in local variables, and every read returns immediately until a context is stored.
 */
package mobi.normerio.lib.audio;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import java.io.InputStream;
import java.util.HashMap;

public final class SoundVolumeManager {

	private static volatile SoundVolumeManager instance;
	private Context context;

	/**
	 * The instance is created on the first call, and later calls return that same object.
	 */
	public static SoundVolumeManager getInstance() {
		if (instance == null) {
			instance = new SoundVolumeManager();
		}
		return instance;
	}

	protected SoundVolumeManager() {

	}

	public void init(Context context) {
		// Only the first non-null context is kept; later init calls return at once.
		if (this.context != null) {
			return;
		}
		this.context = context;
		SoundPool soundPool = new SoundPool(4, AudioManager.STREAM_MUSIC, 100);

		HashMap<String, Integer> soundPoolMap = new HashMap<String, Integer>();

	}

	private void logStreamVolume(int stream) {
		if (context == null) {
			return;
		}
		// AudioManager is looked up from the stored context on each call.
		AudioManager audio = (AudioManager) context.getSystemService(
				Context.AUDIO_SERVICE);

		int currentVolume = audio.getStreamVolume(stream);
		int maxVolume = audio.getStreamMaxVolume(stream);
	}

	public synchronized void release() {

	}

	public InputStream getStream() {
		// Always returns null.
		return null;
	}

	public void logMusicVolume() {
		logStreamVolume(AudioManager.STREAM_MUSIC);
	}

	public void logCurrentVolume() {
		if (context == null) {
			return;
		}
		AudioManager audio = (AudioManager) context.getSystemService(
				Context.AUDIO_SERVICE);

		int currentVolume = audio.getStreamVolume(AudioManager.STREAM_MUSIC);
		int maxVolume = audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
	}

	public void logSystemVolume() {
		logStreamVolume(AudioManager.STREAM_SYSTEM);
	}

	public void logRingVolume() {
		logStreamVolume(AudioManager.STREAM_RING);
	}

	public void logNotificationVolume() {
		logStreamVolume(AudioManager.STREAM_NOTIFICATION);

	}

}
