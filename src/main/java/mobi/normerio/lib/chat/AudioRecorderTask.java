/*
 * Records audio on its own thread into two files: each frame's encoded bytes go to the data file,
 * and its samples go through an AuxFrameWriter into the aux file. startRecording raises an
 * instance flag and a static flag, then starts a thread that runs run, whose loop reads frames
 * while both flags hold. stopRecording clears the instance flag, and run clears the static flag
 * when it finishes.
 */
package mobi.normerio.lib.chat;

import com.zenviro.arcvoice.ArcError;
import com.zenviro.arcvoice.ArcVoice;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;

import mobi.normerio.lib.audio.AudioFrame;
import mobi.normerio.lib.audio.AudioStreamCodec;
import mobi.normerio.lib.audio.AuxFrameWriter;

public final class AudioRecorderTask implements Runnable {
    private ArcVoice.AudioRecorderHandler recordingHandler;
    private String outputPath;
    /**
     * Volatile because stopRecording clears it on the caller's thread while run's loop reads it on
     * the recording thread.
     */
    private volatile boolean recording = false;
    private File audioFile;
    private File auxFile;
    private int framesWritten = 0;
    /**
     * Static, so every instance shares one value: when any run ends it sets this false, which also
     * ends the loop of any other instance still recording.
     */
    private static volatile boolean globalRecording;

    public AudioRecorderTask(final String dataFile, final String auxFile, final ArcVoice.AudioRecorderHandler recordingHandler) {
        this.outputPath = dataFile;
        this.audioFile = new File(dataFile);
        this.auxFile = new File(auxFile);
        this.recordingHandler = recordingHandler;
    }

    public void startRecording() {
        // A second start while this instance records reports ALREADY_RECORDING and starts no new
        // thread.
        if (recording) {
            if (recordingHandler != null) {
                recordingHandler.onAudioRecordingFailed(outputPath, ArcError.AUDIO_MESSAGE_ALREADY_RECORDING);
            }
            return;
        }
        AudioPlaybackTask.waitForPlaybackReset();
        recording = true;
        globalRecording = true;
        new Thread(this).start();
    }

    public double getAmplitude() {
        return AudioStreamCodec.getLevel();
    }

    public void stopRecording() {
        try {
            // Frames keep being captured for 200 ms before the flag drops; an interrupt during
            // this first sleep skips clearing the flag.
            Thread.sleep(200);
            recording = false;
            Thread.sleep(100);
        } catch (Exception e) {
        }
    }

    @Override
    public void run() {
        framesWritten = 0;
        AudioStreamCodec audioStreamCodec = new AudioStreamCodec();
        final AuxFrameWriter framer = new AuxFrameWriter();
        BufferedOutputStream dataOut = null;
        BufferedOutputStream auxOut = null;
        try {
            dataOut = new BufferedOutputStream(new FileOutputStream(audioFile));
            auxOut = new BufferedOutputStream(new FileOutputStream(auxFile));

            // Both files are opened before the codec starts, so a file that cannot be opened ends
            // in INVALID_FILE and the start callback never fires.
            audioStreamCodec.startRecording();
            if (recordingHandler != null) {
                recordingHandler.onAudioRecordingStartSuccess(outputPath);
            }
            while (recording && globalRecording) {
                AudioFrame af = audioStreamCodec.readEncodedFrame();
                dataOut.write(af.encoded);
                framer.write(af.samples, auxOut);
                framesWritten++;
            }

            dataOut.flush();
            auxOut.flush();
            dataOut.close();
            auxOut.close();
        } catch (Exception e) {
            // Any exception, whether at open, codec start or a frame write, ends recording and is
            // reported as INVALID_FILE.
            recording = false;
            if (recordingHandler != null) {
                recordingHandler.onAudioRecordingFailed(outputPath, ArcError.INVALID_FILE);
            }
        } finally {
            // Closing a stream twice does nothing; this closes them after a failure.
            try {
                if (dataOut != null) {
                    dataOut.close();
                }
                if (auxOut != null) {
                    auxOut.close();
                }
            } catch (Exception e) {
            }
            // Runs whether the loop ended normally or by an exception, so the codec is stopped in
            // both cases.
            audioStreamCodec.stopRecording();
            recording = false;
        }
        globalRecording = false;
    }
}
