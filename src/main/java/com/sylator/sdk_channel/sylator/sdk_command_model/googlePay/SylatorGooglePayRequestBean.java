/*
 * Google Play payment request that adds nothing to SylatorMycardRequestBean. Its three constructor
 * arguments pass straight to the parent, so only the class name differs.
 */
package com.sylator.sdk_channel.sylator.sdk_command_model.googlePay;

import com.sylator.sdk_channel.sylator.sdk_command_model.mycard.SylatorMycardRequestBean;

/**
 * Google Play 支付请求, 参数同 MyCard
 */
public class SylatorGooglePayRequestBean extends SylatorMycardRequestBean {

	private static final long serialVersionUID = 1L;

	public SylatorGooglePayRequestBean(String partenerOrderID, String goodsName, String serverID) {
		super(partenerOrderID, goodsName, serverID);
	}
}
