/*
 * Immutable logged-in user identity of the kind SylatorSDK keeps through setUserLoginInfo until
 * LogoutCommand clears it. toString prints uid and uname but not the token.
 */
package com.sylator.sdk_channel.sylator.network_interface_model.login;

import com.sylator.platform_sdk.SylatorBaseModel;

/**
 * 登录/注册/试玩/绑定返回的用户: uid, uname, token
 */
public final class SylatorLoginRespondBean extends SylatorBaseModel {
	private final String uid;
	private final String uname;
	private final String token;

	public SylatorLoginRespondBean(String uid, String uname, String token) {
		this.uid = uid;
		this.uname = uname;
		this.token = token;
	}

	public String getUid() {
		return uid;
	}

	public String getUname() {
		return uname;
	}

	public String getToken() {
		return token;
	}

	@Override
	public String toString() {
		return "SylatorLoginRespondBean [uid=" + uid + ", uname=" + uname + "]";
	}
}
