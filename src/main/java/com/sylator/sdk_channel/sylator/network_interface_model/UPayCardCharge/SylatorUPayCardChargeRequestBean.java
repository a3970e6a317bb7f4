/*
 * Holds the inputs of a Pin card charge: the product, the user id and token, the card serial, the
 * carrier code and the game's own order number. All are set through the constructor and can be
 * changed through setters.
 */
package com.sylator.sdk_channel.sylator.network_interface_model.UPayCardCharge;

/**
 * 充值使用的请求数据bean
 */
public final class SylatorUPayCardChargeRequestBean {
	//产品编号
	private String productId;
	
	//用户ID
	private String uid;
	//token
	private String token;
	//序列号
	private String seri;

	//运营商代码
	private String MNCC;
	//游戏内部订单号
	private String platformOrderID;

	/**
	 * Arguments are stored as given, without checks. The uid and token passed here are not the
	 * ones sent, because the request parser takes both from the SDK's current login info.
	 */
	public SylatorUPayCardChargeRequestBean(String productId, String uid,
			String token, String seri, String MNCC, String platformOrderID) {
		super();
		this.productId = productId;
		this.uid = uid;
		this.token = token;
		this.seri = seri;
		this.MNCC = MNCC;
		this.platformOrderID = platformOrderID;
	}
	
	
	@Override
	public String toString() {
		return "SylatorMyCardChargeRequestBean [productId=" + productId
				+ ", uid=" + uid + ", token=" + token + ", seri=" + seri
				+ "[MNCC="+MNCC+"]";
	}

	public String getProductId() {
		return productId;
	}
	public void setProductId(String productId) {
		this.productId = productId;
	}
	public String getUid() {
		return uid;
	}
	public void setUid(String uid) {
		this.uid = uid;
	}
	public String getToken() {
		return token;
	}
	public void setToken(String token) {
		this.token = token;
	}
	public String getSeri() {
		return seri;
	}
	public void setSeri(String seri) {
		this.seri = seri;
	}
	public String getMNCC() {
		return MNCC;
	}
	public void setMNCC(String mNCC) {
		MNCC = mNCC;
	}
	public String getPlatformOrderID() {
		return platformOrderID;
	}
	public void setPlatformOrderID(String platformOrderID) {
		this.platformOrderID = platformOrderID;
	}
}
