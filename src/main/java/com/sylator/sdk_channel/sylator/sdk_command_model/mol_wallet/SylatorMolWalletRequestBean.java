/*
 * MOL wallet request that adds nothing to SylatorMycardRequestBean. Its three arguments go
 * straight to the parent, so only the class name differs.
 */
package com.sylator.sdk_channel.sylator.sdk_command_model.mol_wallet;

import com.sylator.sdk_channel.sylator.sdk_command_model.mycard.SylatorMycardRequestBean;

/**
 * MOL wallet 支付请求, 参数同 MyCard
 */
public class SylatorMolWalletRequestBean extends SylatorMycardRequestBean {

	private static final long serialVersionUID = 1L;

	public SylatorMolWalletRequestBean(String partenerOrderID, String goodsName, String serverID) {
		super(partenerOrderID, goodsName, serverID);
	}
}
