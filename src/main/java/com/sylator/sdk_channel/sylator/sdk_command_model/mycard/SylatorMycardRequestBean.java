/*
 * Holds the parameters of one card-PIN purchase. partenerOrderID, goodsName and serverID are fixed
 * by the constructor and have no setters. goodsId, currency, price, extraParameters and
 * sylatorOrderID stay null until a setter assigns them. MycardCommand reads the order ID, goods
 * fields, server ID and extra parameters for the signature request, and MycardPayActivity reads
 * currency, goods ID and order ID for the payment callback.
 */
package com.sylator.sdk_channel.sylator.sdk_command_model.mycard;

import java.io.Serializable;

public class SylatorMycardRequestBean implements Serializable {

	/**
	 * A fixed serialVersionUID keeps serialized instances readable across builds while the fields
	 * stay compatible.
	 */
	private static final long serialVersionUID = 44592737653096604L;
	private String partenerOrderID;
	private String goodsName;
	private String serverID;

	// 额外添加的参数
	private String goodsId;
	private String currency;
	private String price;

	private String extraParameters;
	// 我方平台的订单ID, 取得订单签名后由支付渠道的指令设置
	private String sylatorOrderID;

	/**
	 * 
	 * @param partenerOrderID
	 *            我方后台的订单ID
	 * @param goodsName
	 *            商品名称
	 * @param serverID
	 *            服务器ID
	 */
	public SylatorMycardRequestBean(String partenerOrderID, String goodsName, String serverID) {
		super();
		this.partenerOrderID = partenerOrderID;
		this.goodsName = goodsName;
		this.serverID = serverID;
	}

	public String getSylatorOrderID() {
		return sylatorOrderID;
	}

	public void setSylatorOrderID(String sylatorOrderID) {
		this.sylatorOrderID = sylatorOrderID;
	}

	public String getExtraParameters() {
		return extraParameters;
	}

	public void setExtraParameters(String extraParameters) {
		this.extraParameters = extraParameters;
	}

	public String getCurrency() {
		return currency;
	}

	public void setCurrency(String currency) {
		this.currency = currency;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getGoodsId() {
		return goodsId;
	}

	public void setGoodsId(String goodsId) {
		this.goodsId = goodsId;
	}

	/**
	 * 获取我方后台的订单ID
	 */
	public String getPartenerOrderID() {
		return partenerOrderID;
	}

	/**
	 * 获取商品名称
	 */
	public String getGoodsName() {
		return goodsName;
	}

	/**
	 * 获取服务器ID
	 */
	public String getServerID() {
		return serverID;
	}

	@Override
	public String toString() {
		// Every field except sylatorOrderID is listed.
		return "SylatorMycardRequestBean [partenerOrderID=" + partenerOrderID + ", goodsName=" + goodsName + ", serverID="
				+ serverID + ", goodsId=" + goodsId + ", currency=" + currency + ", price=" + price + ", extraParameters="
				+ extraParameters + "]";
	}

}
