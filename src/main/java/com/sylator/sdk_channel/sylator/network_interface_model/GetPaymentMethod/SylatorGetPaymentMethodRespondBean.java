/*
 * Immutable payment-method result carrying a single method string. The string is stored exactly as
 * the constructor received it, unchecked, and is printed by toString.
 */
package com.sylator.sdk_channel.sylator.network_interface_model.GetPaymentMethod;

import com.sylator.platform_sdk.SylatorBaseModel;

/**
 * 获取支付方式返回
 */
public final class SylatorGetPaymentMethodRespondBean extends SylatorBaseModel {
	private final String method;

	public SylatorGetPaymentMethodRespondBean(String method) {
		this.method = method;
	}

	public String getMethod() {
		return method;
	}

	@Override
	public String toString() {
		return "SylatorGetPaymentMethodRespondBean [method=" + method + "]";
	}
}
