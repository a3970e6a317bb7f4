/*
 * A separate type, so the engine's lookup by class name can route VNPT requests on their own; the
 * three arguments reach SylatorMycardRequestBean unchanged.
 */
package com.sylator.sdk_channel.sylator.sdk_command_model.vnpt;

import com.sylator.sdk_channel.sylator.sdk_command_model.mycard.SylatorMycardRequestBean;

/**
 * VNPT 支付请求, 参数同 MyCard
 */
public class SylatorVNPTRequestBean extends SylatorMycardRequestBean {

	private static final long serialVersionUID = 1L;

	public SylatorVNPTRequestBean(String partenerOrderID, String goodsName, String serverID) {
		super(partenerOrderID, goodsName, serverID);
	}
}
