/*
 * Produces iLBC frames of quiet Gaussian noise, reusing one sample buffer and one frame buffer.
 */
package mobi.normerio.lib.audio;

import java.util.Random;

/**
 * Encodes frames of faint noise, sent in place of silence.
 */
public final class ComfortNoiseGenerator {
    private final Random random = new Random();
    private final short[] samples = new short[160];
    private final byte[] frame = new byte[38];

    public byte[] getNoiseFrame() {
        for (int i = 0; i < samples.length; i++) {
            // Standard deviation 30, so samples stay near zero against the 16-bit range.
            samples[i] = (short) (random.nextGaussian() * 30);
        }
        IlbcCodec.encode(samples, 0, frame, samples.length);
        // The same array is overwritten on each call; copy it before asking again.
        return frame;
    }
}
