/*
 * Immutable user-name and password pair for a login request. toString shows only the user name, so
 * the password stays out of logged output.
 */
package com.sylator.sdk_channel.sylator.network_interface_model.login;

/**
 * 登录请求
 */
public final class SylatorLoginRequestBean {
	private final String username;
	private final String password;

	public SylatorLoginRequestBean(String username, String password) {
		this.username = username;
		this.password = password;
	}

	public String getUsername() {
		return username;
	}

	public String getPassword() {
		return password;
	}

	@Override
	public String toString() {
		return "SylatorLoginRequestBean [username=" + username + "]";
	}
}
