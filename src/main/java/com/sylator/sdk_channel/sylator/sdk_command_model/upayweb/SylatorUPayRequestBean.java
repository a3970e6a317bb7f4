/*
 * Its own class lets the engine's class-name lookup give UPay requests their own interface, while
 * the three arguments go unchanged to SylatorMycardRequestBean.
 */
package com.sylator.sdk_channel.sylator.sdk_command_model.upayweb;

import com.sylator.sdk_channel.sylator.sdk_command_model.mycard.SylatorMycardRequestBean;

/**
 * UPay 支付请求, 参数同 MyCard
 */
public class SylatorUPayRequestBean extends SylatorMycardRequestBean {

	private static final long serialVersionUID = 1L;

	public SylatorUPayRequestBean(String partenerOrderID, String goodsName, String serverID) {
		super(partenerOrderID, goodsName, serverID);
	}
}
