/*
 * Holds the caller's order details for the order-signature call. Five values are fixed at
 * construction. extraParameters starts null, and goodsId can be replaced by its setter before the
 * bean is converted.
 */
package com.sylator.sdk_channel.sylator.network_interface_model.GetOrderSignature;

public final class SylatorGetOrderSignatureRequestBean {
	
	private String	channel;
	private String	partenerOrderID;
	private String	goodsName;
	private String	serverID;
	private String	extraParameters;
	private String	goodsId;

	/**
	 * Parameter order differs from field order: goodsId comes third and goodsName fourth, so
	 * swapping them compiles silently but sends the values under each other's keys.
	 */
	public SylatorGetOrderSignatureRequestBean(
			String channel, 
			String partenerOrderID, 
			String goodsId, 
			String goodsName, 
			String serverID) {
		super();
		this.channel = channel;
		this.partenerOrderID = partenerOrderID;
		this.goodsName = goodsName;
		this.serverID = serverID;
		this.goodsId = goodsId;
	}

	@Override
	public String toString() {
		return "SylatorGetOrderSignatureRequestBean [channel=" + channel
				+ ", partenerOrderID=" + partenerOrderID + ", goodsName="
				+ goodsName + ", serverID=" + serverID + ", extraParameters="
				+ extraParameters + "]";
	}

	public String getChannel() {
		return channel;
	}

	public String getPartenerOrderID() {
		return partenerOrderID;
	}

	public String getGoodsName() {
		return goodsName;
	}

	public String getServerID() {
		return serverID;
	}

	public String getExtraParameters() {
		return extraParameters;
	}

	/**
	 * Leaving this unset or setting it to an empty string means the request map omits
	 * extraParameters.
	 */
	public void setExtraParameters(String extraParameters) {
		this.extraParameters = extraParameters;
	}

	public String getGoodsId() {
		return goodsId;
	}

	public void setGoodsId(String goodsId) {
		this.goodsId = goodsId;
	}
}
