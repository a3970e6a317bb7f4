/*
 * Immutable holder for the username sent with a forgot-password request, and the username is
 * included in toString output.
 */
package com.sylator.sdk_channel.sylator.network_interface_model.ForgotPassword;

/**
 * 忘记密码请求
 */
public final class SylatorForgotPasswordRequestBean {
	private final String username;

	public SylatorForgotPasswordRequestBean(String username) {
		this.username = username;
	}

	public String getUsername() {
		return username;
	}

	@Override
	public String toString() {
		return "SylatorForgotPasswordRequestBean [username=" + username + "]";
	}
}
