/*
 * Has no fields, so the class alone identifies the Facebook login request.
 */
package com.sylator.sdk_channel.sylator.sdk_command_model.facebook;

/**
 * Facebook 登录请求
 */
public final class SylatorFacebookLoginRequestBean {
	@Override
	public String toString() {
		return "SylatorFacebookLoginRequestBean []";
	}
}
