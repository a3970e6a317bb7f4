package mobi.normerio.lib.chat;

import android.content.Context;
import android.media.AudioManager;

import com.zenviro.arcvoice.ArcError;
import com.zenviro.arcvoice.ArcVoice;
import com.zenviro.arcvoice.client.ArcCallClient;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts and stops audio recordings through an AudioRecorderTask.
 */
public final class VoiceRecorder {
	private static AudioRecorderTask currentRecorder;
	private static ArcVoice.AudioRecorderHandler recordingHandler;
	
	/**
	 * Starts an audio recording.
	 * @param filePath The output file name.
	 * @param filePath2 The second output file name.
	 * @param listener The event listener.
	 */
	public static void startRecording(String filePath, String filePath2, ArcVoice.AudioRecorderHandler listener) {
		// The handler is stored before validation so every failure below reports through it.
		recordingHandler = listener;
		AudioManager audioManager = (AudioManager)ArcCallClient.INSTANCE.context.getSystemService(Context.AUDIO_SERVICE);
		audioManager.setMicrophoneMute(false);
		// Two upload URLs are requested up front, one for each output file.
		UploadUrlPool.INSTANCE.requestUrls(2);
		
		// Check to see that we can access the specified output files.
		File file;
		try {
			// Either path being null fails the whole recording, reported against the first path.
			if(filePath == null || filePath2 == null){
				if(recordingHandler != null) {
					recordingHandler.onAudioRecordingFailed(filePath, ArcError.INVALID_FILE);
				}
				return;
			}
			
			file = new File(filePath);
			// Opening both streams proves both files can be written; a failure on either is
			// reported as INVALID_FILE.
			FileOutputStream fo = new FileOutputStream(file);
			fo.close();
			file = new File(filePath2);
			FileOutputStream fo2 = new FileOutputStream(file);
			fo2.close();
		} catch (Exception e) {
			if(recordingHandler != null) {
				recordingHandler.onAudioRecordingFailed(filePath, ArcError.INVALID_FILE);
			}
			return;
		}

		try {
			currentRecorder = new AudioRecorderTask(filePath, filePath2, recordingHandler);
			currentRecorder.startRecording();
		} catch (Exception e) {
			new StringBuilder()
				.append("Exception while recording.. ")
				.append(e);
			if(recordingHandler != null) {
				recordingHandler.onAudioRecordingFailed(filePath, ArcError.INVALID_FILE);
			}
			return;
		}
	}
	
	/**
	 * Stops audio recording.
	 */
	public static void stopRecording() {
		if(currentRecorder != null) {
			currentRecorder.stopRecording();
		}
		
		// Cleared even when no recorder was running, so a later volume query returns 0.
		currentRecorder = null;
		recordingHandler = null;
	}

	/**
	 * @param file The file to check.
	 * @return The duration, in seconds, of an audio file,
	 * or 0 iff duration could not be read.
	 */
	public static int getDurationSeconds(File file) {
		// Integer division truncates; for example 1,999 ms gives 1 second.
		return getDurationMillis(file) / 1000;
	}
	
	/**
	 * 
	 * @param file The file to check.
	 * @return The duration, in millisecond, of an audio file,
	 * -1 if the file is null, or 0 if the duration could not be read.
	 */
	private static int getDurationMillis(File file) {
		if (file == null) {
			return -1;
		}
		
		int durationMillis;
		try {
			// Assumes fixed 38-byte frames of 20 ms each; for example a 3,800-byte file gives 100
			// frames, or 2,000 ms.
			long size = file.length();
			final long bytesPerFrame = 38;
			final long millisPerFrame = 20;
			long numFrames = size / bytesPerFrame;
			durationMillis = (int) (numFrames * millisPerFrame);
		} catch(Exception e) {
			durationMillis = 0;
		}
		return durationMillis;
	}
	
	public static double getCurrentRecordingVolume() {
		if(currentRecorder != null) {
			// Returns 0 while nothing is recording.
			return currentRecorder.getAmplitude();
		} else  {
			return 0;
		}
	}
}
