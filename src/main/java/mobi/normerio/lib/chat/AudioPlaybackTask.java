/*
 * Plays a file of fixed 38-byte frames through AudioStreamCodec on a thread of its own, then posts
 * a PlaybackCompletion to the main looper. The frame loop runs only while both the per-task
 * isPlaying flag and the static playbackEnabled flag are true. startPlayback first clears the
 * static flag and waits 100 ms so the loop of any other task can stop, then sets both flags and
 * starts the thread. stopPlayback only clears isPlaying, and the loop sees the change at its next
 * frame.
 */
package mobi.normerio.lib.chat;

import android.os.Handler;
import android.os.Looper;

import com.zenviro.arcvoice.ArcError;
import com.zenviro.arcvoice.ArcVoice;

import java.io.BufferedInputStream;
import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;

import mobi.normerio.lib.audio.AudioStreamCodec;

public final class AudioPlaybackTask implements Runnable {
	/**
	 * Static, so it is shared by every task; clearing it stops the frame loop of all of them.
	 */
	private static volatile boolean playbackEnabled = false;
	String filePath;
	private File file;
	private volatile boolean isPlaying = false;
	/**
	 * Static, so each call to startPlayback replaces the listener used by every task.
	 */
	static ArcVoice.AudioRecorderHandler playbackHandler;

	public AudioPlaybackTask(String path) {
		filePath = path;
		file = new File(path);
	}

	public void startPlayback(ArcVoice.AudioRecorderHandler listener) {
		playbackHandler = listener;

		// If already playing, return.
		if (isPlaying) {
			return;
		}

		// Gives the loop of any earlier task 100 ms to see the cleared shared flag before this
		// task sets it again.
		waitForPlaybackReset();
		playbackEnabled = true;
		isPlaying = true;
		Thread playbackThread = new Thread(this);
		playbackThread.start();
	}
	
	public static void waitForPlaybackReset() {
		playbackEnabled = false;
		playbackEnabled = false;
		try {
			Thread.sleep(100);
		} catch (Exception e) {
		}
	}
	
	public void stopPlayback() {
		isPlaying = false;
	}
	
	public int getDuration() {
		int durationMillis;
		try {
			long size = file.length();
			final long bytesPerFrame = 38;
			final long millisPerFrame = 20;
			// Example: a 3800-byte file holds 100 whole frames of 20 ms each, so the duration is
			// 2000 ms. A trailing partial frame adds nothing, and a missing file has length 0,
			// which gives 0.
			long numFrames = size / bytesPerFrame;
			durationMillis = (int) (numFrames * millisPerFrame);
		} catch(Exception e) {
			durationMillis = 0;
		}
		return durationMillis;
	}

	@Override
	public void run() {
		boolean eof = false;
		byte[] samples = new byte[38];

		AudioStreamCodec codec = new AudioStreamCodec();

		BufferedInputStream bis = null;

		try {
			bis = new BufferedInputStream(new FileInputStream(file));

			// Gives the number of whole frames, so the loop stops after the last full frame. For
			// example, a file of 3819 bytes plays 100 frames and its last 19 bytes are never
			// played.
			int audioSize = (int)(file.length() / 38);
			codec.startPlayback();
			while (isPlaying && playbackEnabled) {
				try {
					// read gives -1 at the end of the file, e.g. at once for an empty file.
					if (bis.read(samples) < 0) {
						throw new EOFException();
					}
					codec.playFrame(samples);

					// A file shorter than 38 bytes starts at 0, so the decrement gives -1 and
					// never reaches 0. Such a loop ends through the EOFException path instead.
					if(--audioSize == 0) {
						isPlaying = false;
						eof = true;
					}
				} catch (EOFException e) {
					isPlaying = false;
					eof = true;
				}
			}
			
			// Wait up to 20 x 25 ms while playback is still enabled.
			for(int i = 0; i < 20; i++) {
				if(!playbackEnabled) {
					continue;
				}
				Thread.sleep(25);
			}
			// eof is true only when the whole file was read. It stays false when stopPlayback or
			// another task's start ended the loop.
			notifyPlaybackFinished(eof);
		} catch (Exception e) {
			// Any exception, including a file that cannot be opened, reports a failure instead of
			// a finish.
			if (playbackHandler != null) {
				playbackHandler.onAudioPlaybackFailed(filePath, ArcError.RECORDING_PLAYBACK_FAILURE);
			}
		} finally {
			// Always closes the file, stops the codec and clears isPlaying, even after a failure.
			try {
				if (bis != null) {
					bis.close();
				}
			} catch (Exception e) {
			}
			codec.stopPlayback();
			isPlaying = false;
		}
	}
	
	private void notifyPlaybackFinished(final boolean success) {
		// Posting to the main looper makes the completion run on the main thread, not on this
		// playback thread.
		final Handler handler = new Handler(Looper.getMainLooper());
		handler.post(new PlaybackCompletion(this, success));
	}
	
}
