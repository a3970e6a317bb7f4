// Stand-in for the native iLBC codec; see the class comment.
package mobi.normerio.lib.audio;

/**
 * Stand-in for the iLBC speech codec (native in the original library): a plain lossy codec with
 * iLBC's 20 ms sizes, 160 samples to 38 bytes and back. A frame is the peak amplitude (2 bytes)
 * and 36 evenly spaced samples scaled to one signed byte each.
 */
public final class IlbcCodec {
    private static final int POINTS = 36;

    private IlbcCodec() {
    }

    /** Encodes samples [offset, offset + count) into out[0..38). */
    public static int encode(short[] samples, int offset, byte[] out, int count) {
        int peak = 1;
        for (int i = 0; i < count; i++) {
            peak = Math.max(peak, Math.abs((int) samples[offset + i]));
        }
        out[0] = (byte) (peak >> 8);
        out[1] = (byte) peak;
        for (int k = 0; k < POINTS; k++) {
            out[2 + k] = (byte) (samples[offset + k * count / POINTS] * 127 / peak);
        }
        return 38;
    }

    /** Decodes one 38-byte frame into 160 samples. */
    public static int decode(byte[] frame, short[] out, int length) {
        int peak = ((frame[0] & 0xFF) << 8) | (frame[1] & 0xFF);
        for (int i = 0; i < out.length; i++) {
            out[i] = (short) (frame[2 + i * POINTS / out.length] * peak / 127);
        }
        return out.length;
    }
}
