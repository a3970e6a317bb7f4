/*
 * Immutable record of a finished purchase: the user, the store receipt and transaction ID, the
 * goods, the two order IDs, and the price and currency.
 * GlobalDataCacheForNeedSaveToDisk.savePayment reads each getter and writes the value under the
 * field's own name. A field added here is saved to disk only if savePayment is given it too.
 */
package com.sylator.sdk_channel.sylator.network_interface_model.paymentCallBack;

/**
 * 支付完成后发往我方服务器的支付信息
 */
public final class SylatorPaymentCallBackRequestBean {
	private final String uid;
	private final String uname;
	private final String transactionReceipt;
	private final String transactionIdentifier;
	private final String goodsId;
	/**
	 * goodsCount, like price, is a string, so savePayment writes it as a JSON string rather than a
	 * number; a count of 2 is stored as the text 2.
	 */
	private final String goodsCount;
	private final String platformOrderID;
	private final String partnerOrderID;
	private final String price;
	private final String currency;

	public SylatorPaymentCallBackRequestBean(String uid, String uname, String transactionReceipt, String transactionIdentifier, String goodsId, String goodsCount, String platformOrderID, String partnerOrderID, String price, String currency) {
		this.uid = uid;
		this.uname = uname;
		this.transactionReceipt = transactionReceipt;
		this.transactionIdentifier = transactionIdentifier;
		this.goodsId = goodsId;
		this.goodsCount = goodsCount;
		this.platformOrderID = platformOrderID;
		this.partnerOrderID = partnerOrderID;
		this.price = price;
		this.currency = currency;
	}

	public String getUid() {
		return uid;
	}

	public String getUname() {
		return uname;
	}

	public String getTransactionReceipt() {
		return transactionReceipt;
	}

	public String getTransactionIdentifier() {
		return transactionIdentifier;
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

	public String getPrice() {
		return price;
	}

	public String getCurrency() {
		return currency;
	}

	@Override
	public String toString() {
		// Unlike the login and register request beans, this toString leaves no field out, the
		// receipt included.
		return "SylatorPaymentCallBackRequestBean [uid=" + uid + ", uname=" + uname + ", transactionReceipt=" + transactionReceipt + ", transactionIdentifier=" + transactionIdentifier + ", goodsId=" + goodsId + ", goodsCount=" + goodsCount + ", platformOrderID=" + platformOrderID + ", partnerOrderID=" + partnerOrderID + ", price=" + price + ", currency=" + currency + "]";
	}
}
