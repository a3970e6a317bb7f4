package mobi.normerio.lib.audio;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Writes a recording's PCM samples as 16-bit little-endian, beside its encoded file.
 */
public final class AuxFrameWriter {
    public void write(short[] samples, OutputStream out) throws IOException {
        // A frame without samples writes nothing.
        if (samples == null) {
            return;
        }
        byte[] bytes = new byte[samples.length * 2];
        for (int i = 0; i < samples.length; i++) {
            // Low byte first: the sample 0x1234 is written as 0x34, then 0x12.
            bytes[2 * i] = (byte) samples[i];
            bytes[2 * i + 1] = (byte) (samples[i] >> 8);
        }
        out.write(bytes);
    }
}
