/*
 * A distinct class, so the network engine's lookup by class name can map a PayPal request to its
 * own interface; all three arguments pass unchanged to SylatorMycardRequestBean.
 */
package com.sylator.sdk_channel.sylator.sdk_command_model.paypal;

import com.sylator.sdk_channel.sylator.sdk_command_model.mycard.SylatorMycardRequestBean;

/**
 * PayPal 支付请求, 参数同 MyCard
 */
public class SylatorPaypalRequestBean extends SylatorMycardRequestBean {

	private static final long serialVersionUID = 1L;

	public SylatorPaypalRequestBean(String partenerOrderID, String goodsName, String serverID) {
		super(partenerOrderID, goodsName, serverID);
	}
}
