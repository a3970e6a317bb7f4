/*
 * Info lines appear only while the SDK reports debug mode, which is checked on each call.
 * String.valueOf makes a null message print as "null".
 */
package com.sylator.toolutils;

import android.util.Log;

import com.sylator.platform_sdk.SylatorSDK;

/**
 * SDK 日志: 只在调试模式 (Sylator.isDebugModel) 下输出 info; 错误总是输出
 */
public final class DebugLog {
	private DebugLog() {
	}

	public static void i(String tag, String msg) {
		if (SylatorSDK.getInstance.isDebugModel()) {
			Log.i(tag, String.valueOf(msg));
		}
	}

	public static void e(String tag, String msg) {
		Log.e(tag, String.valueOf(msg));
	}

	public static void e(String tag, String msg, Throwable tr) {
		Log.e(tag, String.valueOf(msg), tr);
	}
}
