/*
 * Immutable result of a Pin card charge, carrying the charge order number and the amount as
 * strings. Either one may be null when the parser could not read it.
 */
package com.sylator.sdk_channel.sylator.network_interface_model.UPayCardCharge;

import com.sylator.platform_sdk.SylatorBaseModel;

public final class SylatorUPayCardChargeRespondBean extends
		SylatorBaseModel {
	//充值订单号
	private final String transid;
	
	//交易金额
	private final String amount;
	
	public SylatorUPayCardChargeRespondBean(String transid, String amount) {
		super();
		this.transid = transid;
		this.amount = amount;
	}

	public String getAmount() {
		return amount;
	}

	public String getTransid() {
		return transid;
	}

	@Override
	public String toString() {
		return "SylatorMyCardChargeRespondBean [transid=" + transid + "]";
	}

	
}
