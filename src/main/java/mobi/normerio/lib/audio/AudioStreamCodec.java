/*
 * Captures microphone audio in 160-sample frames at 8000 Hz, measures each frame's loudness and
 * passes it to IlbcCodec for encoding. It also decodes 38-byte frames back to PCM and plays them.
 * startRecording must come before readEncodedFrame, and startPlayback before playFrame; the stop
 * methods release the Android objects. Gain, the adaptive level bounds, the smoothing history and
 * the last level are static, so every instance shares them, and getLevel reports whichever
 * instance read last.
 */
package mobi.normerio.lib.audio;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioRecord;
import android.media.AudioTrack;
import android.media.MediaRecorder;

public final class AudioStreamCodec {

	private static double gain = 1.0;
	private static double minLevel = 50;
	private static double maxLevel = 70;
	private static double level = 0.0;

	private int frequency = 8000;
	private int audioFormat = AudioFormat.ENCODING_PCM_16BIT;
	private AudioRecord recorder;
	private AudioTrack player;

	/**
	 * 160 samples at 8000 Hz is 20 ms of audio per frame.
	 */
	private short[] recordBuffer = new short[160];
	private short[] playBuffer = new short[160];

	private byte[] encodedBuffer = new byte[38];
	/**
	 * One frame object is reused, so each readEncodedFrame result is overwritten by the next call.
	 */
	private AudioFrame frame = new AudioFrame();

	private int recordBufferSize;
	private int playerBufferSize;
	private int frameCount;
	private int decodedFrames;

	private static final String TAG = "ChatterCodec";
	private static int levelIndex = 0;
	private static double[] levelHistory = new double[5];

	public AudioStreamCodec() {
	}

	/**
	 * Turns a frame into a 0..1 loudness: the RMS of the samples is converted to dB, averaged over
	 * the five-slot history, then mapped between the adaptive minLevel and maxLevel. For example,
	 * an average of 60 dB with bounds 50 and 70 gives 0.5. Silent frames return 0 without touching
	 * the history.
	 */
	private double computeLevel(short[] buffer) {

		double rms = 0.0;
		double rmsdB = 0.0;
		double rmsAvg = 0.0;
		double smoothing = 0.15;
		double totalValues = levelHistory.length;
		double tot = 0;

		// Sum up the squares of the audio samples.
		double signal = 0;
		for (int i = 0; i < buffer.length; i++) {
			// Each square of a short fits in an int, since 32768 squared is about 1.07e9.
			signal += buffer[i] * buffer[i];

		}
		// RMS value from the sum of squares.
		rms = Math.sqrt(signal / (double) buffer.length);
		if ((!Double.isNaN(rms) && !Double.isInfinite(rms))) {
			// Convert the RMS value to dB; digital silence gives negative infinity and is skipped.
			rmsdB = 20.0 * Math.log10(rms);
			if ((!Double.isNaN(rmsdB) && !Double.isInfinite(rmsdB))) {
				// Average over the last five frames so extremes don't dominate.
				int index = ++levelIndex % 5;
				levelHistory[index] = rmsdB;
				for (int i = 0; i < levelHistory.length; i++) {
					tot += levelHistory[i];
				}
				rmsAvg = tot / totalValues;

				// The bounds only adapt from the eleventh frame after startRecording, so start-up
				// frames cannot set them.
				if (frameCount > 10) {
					if (rmsAvg < minLevel) {
						minLevel = rmsAvg;
					}

					if (rmsAvg > maxLevel) {
						maxLevel = rmsAvg;
					}

					// Adaptive minimum which slowly drifts upward, clamped to a sane range.
					minLevel += smoothing;
					// After adding 0.15 per frame the minimum is clamped to 20..50, so a low
					// reading can only pull it down to 20.
					minLevel = Math.max(20, Math.min(50, minLevel));
				}

				// Scale the sound level into the range 0 .. 1.
				double levelPercent = mapRange(rmsAvg, minLevel,maxLevel, 0.0, 1.0 );
				// Averages outside the bounds would map below 0 or above 1, hence both clamps.
				if (levelPercent > 1) {
					levelPercent = 1;
				}
				if (levelPercent < 0) {
					levelPercent = 0;
				}
				return levelPercent;
				
			} else {
				return 0;
			}

		} else {
			return 0;
		}		
	}

	/**
	 * Uses a fixed count of 160, and the compound assignment narrows each float product back to
	 * short, so the array must hold at least 160 samples.
	 */
	void scaleSamples(short[] samples,float gain){
			for(int i=0;i<160;i++){
			  samples[i] *= gain;
			}
	}
	public void startRecording() {
		android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_AUDIO);
		int bs = AudioRecord.getMinBufferSize(frequency,
				AudioFormat.CHANNEL_IN_MONO, audioFormat);
		// Twenty times the platform minimum.
		recordBufferSize=bs*20;

		recorder = new AudioRecord(MediaRecorder.AudioSource.MIC, frequency,
				AudioFormat.CHANNEL_IN_MONO, audioFormat, recordBufferSize);

		recorder.startRecording();
		frameCount = 0;
		
	}
	
	public synchronized AudioFrame readEncodedFrame() {

		int ret = recorder.read(recordBuffer, 0, recordBuffer.length);
		frameCount++;
		// A short read leaves the previous frame contents in place and skips level measurement and
		// encoding, though frameCount still counts it.
		if (ret < recordBuffer.length) {
			return frame;
		}
		frame.samples = recordBuffer;
		level = computeLevel(recordBuffer);
		
		// Encodes the 160 samples into the 38-byte encodedBuffer, which frame.encoded then points
		// to.
		IlbcCodec.encode(recordBuffer, 0, encodedBuffer, 160);
		frame.encoded = encodedBuffer;
		return frame;

	}
	
	public static double getLevel()
	{
		return level;
	}
	
	public static void setGain(double argGain) {
		 gain = argGain;
	}

	/**
	 * Does nothing before startRecording; the recorder is released even when stop throws.
	 */
	public void stopRecording() {
		if (recorder == null) {
			return;
		}
		try {
			recorder.stop();
		} catch (Exception e) {
			// ignored; the recorder is released below
		} finally {
			recorder.release();
			recorder = null;
		}
	}

	public void stopPlayback() {
		if (player == null) {
			return;
		}
		try {
			player.stop();
		} catch (Exception e) {
			// ignored; the player is released below
		}
		finally
		{
			player.release();
			player = null;
		}
	}

	public void startPlayback() {
		
		android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_AUDIO);
		
		int bs = AudioTrack.getMinBufferSize(frequency,
				AudioFormat.CHANNEL_OUT_MONO, audioFormat);

		// 8000 bytes of 16-bit mono is 4000 samples, which is half a second at 8000 Hz.
		playerBufferSize=8000;
		player = new AudioTrack(AudioManager.STREAM_MUSIC, frequency ,AudioFormat.CHANNEL_OUT_MONO,audioFormat,
				playerBufferSize,AudioTrack.MODE_STREAM);
		player.play();
		
	}

	public synchronized void playFrame(byte[] buffer) {
		
		short[] samples = playBuffer;
		// Only 38-byte encoded frames are accepted; anything else is dropped silently.
		if ( buffer.length!= 38) {
			return;
		}
		
		// Decode, scale and write share one try, so any exception drops the frame without
		// reporting it.
		try
		{
		 IlbcCodec.decode(buffer, playBuffer,38);
		 // Applies the shared static gain set by setGain.
		 scaleSamples(playBuffer,(float) gain);
		 decodedFrames++;
		 player.write(samples, 0, samples.length);
		}
		catch(Exception ex)
		{
			return;
		}

	}
	
	/**
	 * Linear interpolation that maps min to outputStart and max to outputEnd. Here minLevel stays
	 * at most 50 and maxLevel only grows from 70, so the divisor is never zero.
	 */
	private double mapRange(double x, double min, double max, double outputStart, double outputEnd) 
	 {
	     return (x - min)/(max - min)*(outputEnd - outputStart) + outputStart;
	}

}
