/*
 * Serializable request for the recharge center. Account, goods name, price, partner order ID and
 * server ID are fixed at construction. Goods ID and extra parameters are optional, set afterwards,
 * and stay null if never set, which toString then prints as null.
 */
package com.sylator.sdk_channel.sylator.sdk_command_model.native_pay;

import java.io.Serializable;

/**
 * 打开 SDK 充值中心的请求
 */
public final class SylatorNativePayRequestBean implements Serializable {
	/**
	 * A fixed version number keeps serialized instances readable as long as the field layout stays
	 * compatible.
	 */
	private static final long serialVersionUID = 1L;
	private final String account;
	private final String goodsName;
	private final String price;
	private final String partenerOrderID;
	private final String serverID;
	/**
	 * Not final, unlike the constructor fields, so it can be filled in after construction through
	 * its setter.
	 */
	private String goodsId;
	private String extraParameters;

	public SylatorNativePayRequestBean(String account, String goodsName, String price, String partenerOrderID, String serverID) {
		this.account = account;
		this.goodsName = goodsName;
		this.price = price;
		this.partenerOrderID = partenerOrderID;
		this.serverID = serverID;
	}

	public String getAccount() {
		return account;
	}

	public String getGoodsName() {
		return goodsName;
	}

	public String getPrice() {
		return price;
	}

	public String getPartenerOrderID() {
		return partenerOrderID;
	}

	public String getServerID() {
		return serverID;
	}

	public String getGoodsId() {
		return goodsId;
	}

	public void setGoodsId(String goodsId) {
		this.goodsId = goodsId;
	}

	public String getExtraParameters() {
		return extraParameters;
	}

	public void setExtraParameters(String extraParameters) {
		this.extraParameters = extraParameters;
	}

	@Override
	public String toString() {
		return "SylatorNativePayRequestBean [account=" + account + ", goodsName=" + goodsName + ", price=" + price + ", partenerOrderID=" + partenerOrderID + ", serverID=" + serverID + ", goodsId=" + goodsId + ", extraParameters=" + extraParameters + "]";
	}
}
