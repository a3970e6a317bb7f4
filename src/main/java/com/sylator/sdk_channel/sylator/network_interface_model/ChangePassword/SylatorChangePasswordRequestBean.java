/*
 * Carries the old and new passwords for a change-password request. toString prints no fields, so
 * neither password appears where the bean is logged.
 */
package com.sylator.sdk_channel.sylator.network_interface_model.ChangePassword;

/**
 * 修改密码请求; 用户名取自当前登录用户
 */
public final class SylatorChangePasswordRequestBean {
	private final String oldpassword;
	private final String newpassword;

	public SylatorChangePasswordRequestBean(String oldpassword, String newpassword) {
		this.oldpassword = oldpassword;
		this.newpassword = newpassword;
	}

	public String getOldpassword() {
		return oldpassword;
	}

	public String getNewpassword() {
		return newpassword;
	}

	@Override
	public String toString() {
		return "SylatorChangePasswordRequestBean []";
	}
}
