package mobi.normerio.lib.audio;

/**
 * One recorded 20 ms frame: its 38-byte iLBC encoding and its 160 PCM samples.
 */
public final class AudioFrame {
    /**
     * Null when no frame was recorded; readIlbcFrame then returns 0.
     */
    public byte[] encoded;
    public short[] samples;
}
