/*
 * Holds the values for a VNPT card-charge request: product id, uid, token, seri, mathe, MNCC and
 * the platform order id. Unlike the user-verify bean it can be changed through setters, so a
 * caller can adjust fields after construction.
 */
package com.sylator.sdk_channel.sylator.network_interface_model.VNPTCardCharge;

/**
 * 数据请求逻辑实体bean
 */
public final class SylatorVNPTCardChargeRequestBean{
	private String productId;
	private String uid;
	private String token;
	private String seri;
	private String mathe;
	private String MNCC;
	private String platformOrderID;
	
	/**
	 * Arguments come in field order; the parameter mNCC fills the field MNCC.
	 */
	public SylatorVNPTCardChargeRequestBean(String productId, String uid,
			String token, String seri, String mathe, String mNCC,
			String platformOrderID) {
		super();
		this.productId = productId;
		this.uid = uid;
		this.token = token;
		this.seri = seri;
		this.mathe = mathe;
		MNCC = mNCC;
		this.platformOrderID = platformOrderID;
	}
	
	@Override
	public String toString() {
		return "SylatorMyCardChargeRequestBean [productId=" + productId
				+ ", uid=" + uid + ", token=" + token + ", seri=" + seri
				+ ", mathe=" + mathe + "[MNCC=" + 
				MNCC +"]";
	}
	
	public String getProductId() {
		return productId;
	}
	public void setProductId(String productId) {
		this.productId = productId;
	}
	/**
	 * uid and token are stored here, but VNPTCardChargeParseNetRequestDomainBeanToDD never reads
	 * them. It takes both from the SDK's current login info, so setting them on this bean does not
	 * change what is sent.
	 */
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
	public String getMathe() {
		return mathe;
	}
	public void setMathe(String mathe) {
		this.mathe = mathe;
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
