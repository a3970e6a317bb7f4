/*
 * Writes SDK errors to the error log as "method: message" under the given tag, whatever the debug
 * mode.
 */
package com.sylator.sdk_log_collection;

import com.sylator.toolutils.DebugLog;

/**
 * SDK 错误日志收集
 */
public enum SdkLogCollectionSingleton {
	getInstance;

	public void recordLog(String tag, String method, String message) {
		DebugLog.e(tag, method + ": " + message);
	}
}
