/*
 * Has no fields, so only its class identifies the logout request.
 */
package com.sylator.sdk_channel.sylator.sdk_command_model.logout;

/**
 * 注销请求
 */
public final class SylatorLogoutRequestBean {
	@Override
	public String toString() {
		return "SylatorLogoutRequestBean []";
	}
}
