package mobi.normerio.lib.audio;

import java.util.Arrays;

/**
 * The call's audio: records and encodes 38-byte iLBC frames, and decodes and plays received ones.
 * Opus is off.
 */
public final class AudioCodec {
    private final AudioStreamCodec recorder = new AudioStreamCodec();
    private final AudioStreamCodec player = new AudioStreamCodec();

    public void startAudio() {
        recorder.startRecording();
        player.startPlayback();
    }

    public void stopAudio() {
        recorder.stopRecording();
        player.stopPlayback();
    }

    /**
     * Always false here, so callers take the iLBC path; the Opus methods below read nothing and
     * play nothing.
     */
    public boolean isOpusEnabled() {
        return false;
    }

    /** Reads the next recorded frame into buffer; returns its length, 0 when none was recorded. */
    public int readIlbcFrame(byte[] buffer) {
        // The buffer must hold the whole encoded frame, 38 bytes for iLBC, or arraycopy throws.
        AudioFrame frame = recorder.readEncodedFrame();
        if (frame.encoded == null) {
            return 0;
        }
        System.arraycopy(frame.encoded, 0, buffer, 0, frame.encoded.length);
        return frame.encoded.length;
    }

    public int readOpusFrame(byte[] buffer) {
        return 0;
    }

    public void playIlbcFrame(byte[] buffer, short sequence) {
        // Takes exactly one 38-byte iLBC frame; a shorter buffer is padded with zeros.
        player.playFrame(Arrays.copyOf(buffer, 38));
    }

    public void playOpusFrame(byte[] buffer, int length, short sequence) {
    }
}
