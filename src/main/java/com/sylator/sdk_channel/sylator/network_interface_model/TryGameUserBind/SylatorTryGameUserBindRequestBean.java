/*
 * Immutable request carrying the formal user name, password and email for binding a guest account;
 * the guest credentials are not part of it. toString prints the user name and email but never the
 * password.
 */
package com.sylator.sdk_channel.sylator.network_interface_model.TryGameUserBind;

/**
 * 试玩账号绑定为正式账号的请求; 试玩账号取自设备
 */
public final class SylatorTryGameUserBindRequestBean {
	private final String formalUsername;
	private final String formalPassword;
	private final String email;

	public SylatorTryGameUserBindRequestBean(String formalUsername, String formalPassword, String email) {
		this.formalUsername = formalUsername;
		this.formalPassword = formalPassword;
		this.email = email;
	}

	public String getFormalUsername() {
		return formalUsername;
	}

	public String getFormalPassword() {
		return formalPassword;
	}

	public String getEmail() {
		return email;
	}

	@Override
	public String toString() {
		return "SylatorTryGameUserBindRequestBean [formalUsername=" + formalUsername + ", email=" + email + "]";
	}
}
