/*
 * Payment-callback result type that adds no fields to SylatorBaseModel, and its toString shows an
 * empty list.
 */
package com.sylator.sdk_channel.sylator.network_interface_model.paymentCallBack;

import com.sylator.platform_sdk.SylatorBaseModel;

/**
 * 支付回调返回, 无字段
 */
public final class SylatorPaymentCallBackRespondBean extends SylatorBaseModel {
	@Override
	public String toString() {
		return "SylatorPaymentCallBackRespondBean []";
	}
}
