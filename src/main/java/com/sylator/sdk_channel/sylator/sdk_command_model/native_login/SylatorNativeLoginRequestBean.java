/*
 * Has no fields, so its class alone identifies the request to open login.
 */
package com.sylator.sdk_channel.sylator.sdk_command_model.native_login;

/**
 * 打开 SDK 登录界面的请求
 */
public final class SylatorNativeLoginRequestBean {
	@Override
	public String toString() {
		return "SylatorNativeLoginRequestBean []";
	}
}
