/*
 * Immutable order-signature result holding the platform order ID and a payment-parameter string.
 * Both are set once in the constructor and both are printed by toString.
 */
package com.sylator.sdk_channel.sylator.network_interface_model.GetOrderSignature;

import com.sylator.platform_sdk.SylatorBaseModel;

/**
 * 订单签名返回: 我方平台订单ID和支付参数
 */
public final class SylatorGetOrderSignatureRespondBean extends SylatorBaseModel {
	private final String sylatorOrderID;
	private final String payParams;

	public SylatorGetOrderSignatureRespondBean(String sylatorOrderID, String payParams) {
		this.sylatorOrderID = sylatorOrderID;
		this.payParams = payParams;
	}

	public String getSylatorOrderID() {
		return sylatorOrderID;
	}

	@Override
	public String toString() {
		return "SylatorGetOrderSignatureRespondBean [sylatorOrderID=" + sylatorOrderID + ", payParams=" + payParams + "]";
	}
}
