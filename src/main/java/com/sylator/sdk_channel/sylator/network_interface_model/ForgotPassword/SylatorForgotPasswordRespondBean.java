/*
 * Forgot-password result type that adds no fields to SylatorBaseModel, and its toString shows an
 * empty field list.
 */
package com.sylator.sdk_channel.sylator.network_interface_model.ForgotPassword;

import com.sylator.platform_sdk.SylatorBaseModel;

/**
 * 忘记密码返回, 无字段
 */
public final class SylatorForgotPasswordRespondBean extends SylatorBaseModel {
	@Override
	public String toString() {
		return "SylatorForgotPasswordRespondBean []";
	}
}
