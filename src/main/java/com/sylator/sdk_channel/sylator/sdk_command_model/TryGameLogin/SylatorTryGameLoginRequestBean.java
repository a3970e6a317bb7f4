/*
 * Has no fields, so its class alone identifies the guest-login request.
 */
package com.sylator.sdk_channel.sylator.sdk_command_model.TryGameLogin;

/**
 * 试玩登录请求; 账号由设备生成
 */
public final class SylatorTryGameLoginRequestBean {
	@Override
	public String toString() {
		return "SylatorTryGameLoginRequestBean []";
	}
}
