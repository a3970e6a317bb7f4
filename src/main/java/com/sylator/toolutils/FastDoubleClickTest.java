/*
 * Rate-limits clicks through one process-wide timestamp, synchronized so concurrent callers share
 * it.
 */
package com.sylator.toolutils;

import android.os.SystemClock;

/**
 * 防止快速重复点击: 距上次点击不足 1 秒时返回 true
 */
public final class FastDoubleClickTest {
	private static long lastClickTime;

	private FastDoubleClickTest() {
	}

	public static synchronized boolean isFastDoubleClick() {
		long now = SystemClock.elapsedRealtime();
		// A rejected click keeps the old time, so clicks 600 ms and 1100 ms after an accepted one
		// return true, then false.
		if (lastClickTime != 0 && now - lastClickTime < 1000) {
			return true;
		}
		lastClickTime = now;
		return false;
	}
}
