/*
 * Change-password result type that adds no fields to SylatorBaseModel, and its toString shows an
 * empty list.
 */
package com.sylator.sdk_channel.sylator.network_interface_model.ChangePassword;

import com.sylator.platform_sdk.SylatorBaseModel;

/**
 * 修改密码返回, 无字段
 */
public final class SylatorChangePasswordRespondBean extends SylatorBaseModel {
	@Override
	public String toString() {
		return "SylatorChangePasswordRespondBean []";
	}
}
