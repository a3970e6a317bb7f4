/*
 * MOL PIN request that adds nothing to SylatorMycardRequestBean. Its three arguments go straight
 * to the parent, so only the class name differs.
 */
package com.sylator.sdk_channel.sylator.sdk_command_model.mol_pin;

import com.sylator.sdk_channel.sylator.sdk_command_model.mycard.SylatorMycardRequestBean;

/**
 * MOL PIN 支付请求, 参数同 MyCard
 */
public class SylatorMolPinRequestBean extends SylatorMycardRequestBean {

	private static final long serialVersionUID = 1L;

	public SylatorMolPinRequestBean(String partenerOrderID, String goodsName, String serverID) {
		super(partenerOrderID, goodsName, serverID);
	}
}
