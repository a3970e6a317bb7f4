package mobi.normerio.lib.secure;

/**
 * RC4 stream cipher
 *
 */
public final class Rc4Cipher {
	/**
	 * All indices are masked with 0xff, so they stay within the 256-entry state.
	 */
	private static int MAX_SIZE = 256;
	private final byte[] state = new byte[MAX_SIZE];
	/**
	 * x and y carry over between crypt calls, so successive calls continue one keystream. setKey
	 * resets both to 0.
	 */
	private int x = 0;
	private	int y = 0;

	/**
	 * Encrypt or decrypt a block of data using arc4
	 * @param src source to read from
	 * @param src_offset offset in src to start reading
	 * @param dst destination to write to
	 * @param dst_offset offset in dst to start writing
	 * @param len length to process
	 */
	public void crypt(final byte[] src, final int src_offset, final byte[] dst, final int dst_offset, final int len) {

		for(int offset = src_offset, dst_off = dst_offset, end = offset + len; offset < end; offset++, dst_off++) {
			x = (x + 1) & 0xff;
			// state[x] is a signed byte, but masking gives the same index as unsigned. For
			// example, with y=3 and state[x]=-1 (0xFF): 3 + -1 = 2, and 3 + 255 = 258, which masks
			// to 2.
			y = (y + state[x]) & 0xff;

			swap(x, y);

			int c = (state[x] + state[y]) & 0xff;

			// The same XOR serves both encryption and decryption, which is why decrypt just calls
			// crypt.
			dst[dst_off] = (byte) (state[c] ^ src[offset]);
		}
	}

	/**
	 * Swap two indices
	 * 
	 * @param i - first index
	 * @param j - second index
	 */
	private void swap(final int i, final int j) {
		final byte tmp = state[i];
		state[i] = state[j];
		state[j] = tmp;
	}

	/**
	 * Decrypt a block of data using RC4. RC4 is symmetric, so this
	 * does the same as crypt.
	 *
	 * @param c source of cipher data
	 * @param c_offset where to start reading
	 * @param p destination of crypted data
	 * @param p_offset where to start writing to p
	 * @param len how much to process
	 */
	public void decrypt(final byte[] c, final int c_offset, final byte[] p, final int p_offset, final int len) {
		crypt(c, c_offset, p, p_offset, len);
	}

	/**
	 * Drop in a key, init the state, generate the key schedule.
	 * @param key new key to use
	 */
	public void setKey(final byte[] key) {
		x = 0;
		y = 0;
		initState();
		// key must be non-empty. A zero-length key throws ArithmeticException from ii %
		// key.length.
		keySchedule(key);
	}

    /**
    * State Init routine.  State is set to identity mapping.
    */
	private void initState() {
		for(int ii = 0; ii < MAX_SIZE; ++ii) {
			state[ii] = (byte) ii;
		}
	}

    /**
     * Create a key schedule from a set of bytes of any length.
     * @param key the key
     */
	private void keySchedule(final byte[] key) {
		// This local y shadows the field, so the field y stays 0 from setKey.
		for(int ii = 0, y = 0; ii < MAX_SIZE; ii++) {
			y = (y + state[ii] + key[ii % key.length]) & 0xFF;

			swap(ii, y);
		}
	}
}
