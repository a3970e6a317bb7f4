/*
 * Adds nothing to SylatorMycardRequestBean. It passes its three arguments to the parent, so only
 * the class name differs.
 */
package com.sylator.sdk_channel.sylator.sdk_command_model.mol_payByEasy2Pay;

import com.sylator.sdk_channel.sylator.sdk_command_model.mycard.SylatorMycardRequestBean;

/**
 * MOL Easy2Pay 支付请求, 参数同 MyCard
 */
public class SylatorMolEasy2PayRequestBean extends SylatorMycardRequestBean {

	private static final long serialVersionUID = 1L;

	public SylatorMolEasy2PayRequestBean(String partenerOrderID, String goodsName, String serverID) {
		super(partenerOrderID, goodsName, serverID);
	}
}
