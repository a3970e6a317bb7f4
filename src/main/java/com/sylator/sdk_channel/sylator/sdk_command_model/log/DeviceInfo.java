/*
 * Builds the device description once per instance from Build fields, so toString returns the same
 * string on every call.
 */
package com.sylator.sdk_channel.sylator.sdk_command_model.log;

import android.os.Build;

/**
 * 随日志上报的设备信息
 */
class DeviceInfo {
	private final String info = "brand=" + Build.BRAND + ", model=" + Build.MODEL + ", manufacturer=" + Build.MANUFACTURER
			+ ", android=" + Build.VERSION.RELEASE + ", sdk=" + Build.VERSION.SDK_INT;

	@Override
	public String toString() {
		return info;
	}
}
