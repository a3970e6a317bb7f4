/*
 * Yields retry delays that double per call up to maxDelay, each randomized by jitter; reset
 * restarts the sequence from initialDelay.
 */
package mobi.normerio.lib.net;

final class Backoff {
	private final int initialDelay;
	private int currentDelay;
	private final int maxDelay;
	private final double jitter;

	Backoff(int initialDelay, int maxDelay, double jitter) {
		this.initialDelay = initialDelay;
		this.currentDelay = initialDelay;
		this.maxDelay = maxDelay;
		this.jitter = jitter;
	}

	int nextDelay() {
		int delay = currentDelay;
		currentDelay <<= 1;
		currentDelay = Math.min(currentDelay, maxDelay);
		// Math.random lies in [0,1) and the cast truncates toward zero, so with delay 1000 and
		// jitter 0.2 the result is from 800 up to 1199.
		return delay + (int)(((Math.random() * 2.0 - 1.0) * jitter) * delay);
	}

	void reset() {
		currentDelay = initialDelay;
	}
}
