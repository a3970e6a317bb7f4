/*
 * Plays one movie full-screen on a SurfaceView through MediaPlayer once its surface exists. When
 * playback ends, fails to prepare, or is tapped away after a 3 s delay, the player is stopped and
 * released, the view detached, and Java2C.StopMovie is run on the GL thread. playMedia pauses
 * background music and puts GameContext.VIDEO_VIEW on top of the content; removeMedia undoes that.
 */
package shell.game3d.lib;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;

import java.io.File;

import shell.gamelib.GameContext;
import shell.gamelib.GameManager;
import shell.jni.Java2C;

public class Game3dVideo extends SurfaceView implements SurfaceHolder.Callback {
	private SurfaceHolder holder;
	private MediaPlayer mMediaPlayer = new MediaPlayer();
	private String filename;

	/**
	 * Stays false until 3000 ms after playback starts; taps before then are ignored.
	 */
	private boolean CAN_QUIT;

	public Game3dVideo(final Context context, String name) {
		super(context);

		this.filename = name;
		holder = getHolder();
		holder.addCallback(this);
	}

	public void surfaceCreated(SurfaceHolder holder) {
		// Playback waits for the surface so setDisplay gets a live holder.
		playVideo(filename);
	}

	public void surfaceChanged(SurfaceHolder holder, int format, int w, int h) {
	}

	public void surfaceDestroyed(SurfaceHolder holder) {
	}

	public boolean onTouchEvent(MotionEvent event) {
		int action = event.getAction() & MotionEvent.ACTION_MASK;
		switch (action) {
			case MotionEvent.ACTION_DOWN: {
				break;
			}
			case MotionEvent.ACTION_UP: {
				// Needs both a registered view and the delay; removeMedia nulls VIDEO_VIEW, so a
				// second tap does nothing.
				if (GameContext.VIDEO_VIEW != null && CAN_QUIT) {
					removeMedia();
					GameManager.getInstance().runOnGLThread(new Runnable() {
						@Override
						public void run() {
							Java2C.StopMovie();
						}
					});
				}
				break;
			}
			case MotionEvent.ACTION_POINTER_DOWN: {
			}
			case MotionEvent.ACTION_POINTER_UP: {
			}
		}
		// Every touch is consumed, so none reach the views beneath the movie.
		return true;
	}

	private void playVideo(String filename) {
		MediaPlayer.OnCompletionListener ended = new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
				removeMedia();
				GameManager.getInstance().runOnGLThread(new Runnable() {
					@Override
					public void run() {
						Java2C.StopMovie();
					}
				});
			}
		};
		mMediaPlayer.setOnCompletionListener(ended);
		if (mMediaPlayer.isPlaying()) {
			mMediaPlayer.reset();
		}
		mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
		mMediaPlayer.setDisplay(holder);
		try {
			// In the non-full case the name is read from PATH_SDCARD_RES/Sound/; otherwise one
			// fixed packaged movie plays whatever name was given.
			if (!GameContext.isFullyMedia()) {
				File file = new File(GameContext.PATH_SDCARD_RES + "Sound/" + filename);
				mMediaPlayer.setDataSource(file.getAbsolutePath());
			} else {
				AssetFileDescriptor fd = GameContext.CONTEXT.getAssets().openFd("Sound/sdcg.mp4");
				mMediaPlayer.setDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getLength());
				fd.close();
			}
			mMediaPlayer.setLooping(false);
			mMediaPlayer.prepare();
		} catch (Exception e) {
			e.printStackTrace();
			// a movie that cannot be read or prepared ends at once, as a finished one does
			ended.onCompletion(mMediaPlayer);
			return;
		}
		mMediaPlayer.start();

		GameContext.HANDLER.postDelayed(new Runnable() {
			@Override
			public void run() {
				CAN_QUIT = true;
			}
		}, 3000);
	}

	public void playMedia() {
		Game3dMusic.pauseBackgroundMusic();
		// Draws this surface above the rest of the window, including the game's GL surface.
		GameContext.VIDEO_VIEW.setZOrderOnTop(true);
		ViewGroup viewGroup = (ViewGroup) GameContext.VIDEO_VIEW.getParent();
		if (viewGroup != null) {
			// A view that still has a parent cannot be added again, so it is detached first.
			viewGroup.removeView(GameContext.VIDEO_VIEW);
		}
		GameContext.CONTEXT.addContentView(GameContext.VIDEO_VIEW, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
	}

	public void removeMedia() {
		if (GameContext.VIDEO_VIEW == null) {
			// With no registered view only the player is stopped and released.
			if (mMediaPlayer != null) {
				mMediaPlayer.stop();
				mMediaPlayer.release();
			}
		} else {
			mMediaPlayer.stop();
			mMediaPlayer.release();
			ViewGroup viewGroup = (ViewGroup) GameContext.VIDEO_VIEW.getParent();
			viewGroup.removeView(GameContext.VIDEO_VIEW);
			GameContext.VIDEO_VIEW = null;
		}
	}
}
