/*
 * Carries the result of a completed native payment. Goods, count, the platform's and the partner's
 * order IDs and the transaction identifier are fixed when the object is built, while the receipt
 * is attached afterwards through its setter. Until setTransactionReceipt runs,
 * getTransactionReceipt returns null and toString prints "transactionReceipt=null".
 */
package com.sylator.sdk_channel.sylator.sdk_command_model.native_pay;

import com.sylator.platform_sdk.SylatorBaseModel;

/**
 * 支付完成的结果
 */
public final class SylatorNativePayRespondBean extends SylatorBaseModel {
	private final String goodsId;
	private final String goodsCount;
	private final String platformOrderID;
	private final String partnerOrderID;
	private final String transactionIdentifier;
	/**
	 * This is the only mutable field. It stays null until set, and a later set replaces the
	 * earlier value.
	 */
	private String transactionReceipt;

	public SylatorNativePayRespondBean(String goodsId, String goodsCount, String platformOrderID, String partnerOrderID, String transactionIdentifier) {
		this.goodsId = goodsId;
		this.goodsCount = goodsCount;
		this.platformOrderID = platformOrderID;
		this.partnerOrderID = partnerOrderID;
		this.transactionIdentifier = transactionIdentifier;
	}

	public String getGoodsId() {
		return goodsId;
	}

	public String getGoodsCount() {
		return goodsCount;
	}

	public String getPlatformOrderID() {
		return platformOrderID;
	}

	public String getPartnerOrderID() {
		return partnerOrderID;
	}

	public String getTransactionIdentifier() {
		return transactionIdentifier;
	}

	public String getTransactionReceipt() {
		return transactionReceipt;
	}

	public void setTransactionReceipt(String transactionReceipt) {
		this.transactionReceipt = transactionReceipt;
	}

	@Override
	public String toString() {
		return "SylatorNativePayRespondBean [goodsId=" + goodsId + ", goodsCount=" + goodsCount + ", platformOrderID=" + platformOrderID + ", partnerOrderID=" + partnerOrderID + ", transactionIdentifier=" + transactionIdentifier + ", transactionReceipt=" + transactionReceipt + "]";
	}
}
