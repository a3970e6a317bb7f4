package shell.game3d.lib;

import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.util.Log;

import java.io.File;

import shell.gamelib.GameContext;

/**
 * Static background music player for the engine: one MediaPlayer, started from the external
 * resource folder when the file is there, otherwise from the bundled assets.
 */
public class Game3dMusic {
	private static MediaPlayer mBackgroundMediaPlayer;
	private static String mCurrentPath;
	private static boolean mPaused;

	public static void playBackgroundMusic(String path, boolean isLoop) {
		if (mBackgroundMediaPlayer == null || !path.equals(mCurrentPath)) {
			stopBackgroundMusic();
			mBackgroundMediaPlayer = createMediaPlayer(path);
			mCurrentPath = path;
		}
		if (mBackgroundMediaPlayer != null) {
			mBackgroundMediaPlayer.setLooping(isLoop);
			mBackgroundMediaPlayer.seekTo(0);
			mBackgroundMediaPlayer.start();
			mPaused = false;
		}
	}

	public static void pauseBackgroundMusic() {
		if (mBackgroundMediaPlayer != null && mBackgroundMediaPlayer.isPlaying()) {
			mBackgroundMediaPlayer.pause();
			mPaused = true;
		}
	}

	public static void resumeBackgroundMusic() {
		if (mBackgroundMediaPlayer != null && mPaused) {
			mBackgroundMediaPlayer.start();
			mPaused = false;
		}
	}

	public static void stopBackgroundMusic() {
		if (mBackgroundMediaPlayer != null) {
			mBackgroundMediaPlayer.release();
			mBackgroundMediaPlayer = null;
			mCurrentPath = null;
		}
	}

	/**
	 * Length of a sound in seconds, or 0 when it cannot be read.
	 */
	public static float GetSoundDuration(String path) {
		MediaPlayer player = createMediaPlayer(path);
		if (player == null) {
			return 0;
		}
		float seconds = player.getDuration() / 1000f;
		player.release();
		return seconds;
	}

	private static MediaPlayer createMediaPlayer(String path) {
		MediaPlayer player = new MediaPlayer();
		try {
			File file = path.startsWith("/") ? new File(path) : new File(GameContext.PATH_SDCARD_RES + path);
			if (file.exists()) {
				player.setDataSource(file.getAbsolutePath());
			} else {
				AssetFileDescriptor fd = GameContext.CONTEXT.getAssets().openFd(path);
				player.setDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getLength());
			}
			player.prepare();
			return player;
		} catch (Exception e) {
			Log.e("Game3dMusic", "cannot play " + path + ": " + e);
			player.release();
			return null;
		}
	}
}
