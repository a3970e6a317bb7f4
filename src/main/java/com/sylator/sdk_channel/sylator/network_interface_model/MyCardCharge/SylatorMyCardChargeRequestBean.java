/*
 * Mutable holder for the seven strings of a card-charge request. All of them are set by the
 * constructor and can be replaced through setters, and the constructor's mncc argument fills the
 * MNCC field.
 */
package com.sylator.sdk_channel.sylator.network_interface_model.MyCardCharge;

public final class SylatorMyCardChargeRequestBean {
    private String productId;
    private String uid;
    private String token;
    private String seri;
    private String mathe;
    private String MNCC;
    private String platformOrderID;
    /**
     * The argument order is productId, uid, token, seri, mathe, mncc, platformOrderID; since every
     * parameter is a String, swapping two still compiles without warning.
     */
    public SylatorMyCardChargeRequestBean(String productId, String uid, String token, String seri, String mathe, String mncc, String platformOrderID) {
        super();
        this.productId = productId;
        // MyCardChargeParseNetRequestDomainBeanToDD does not read the uid and token stored here;
        // it takes them from the SDK login info instead.
        this.uid = uid;
        this.token = token;
        this.seri = seri;
        this.mathe = mathe;
        this.MNCC = mncc;
        this.platformOrderID = platformOrderID;
    }

    @Override
    public String toString() {
        // The text leaves out platformOrderID.
        return "SylatorMyCardChargeRequestBean [productId=" + productId + ", uid="
                + uid +", token=" + token +", seri=" + seri + ", mathe=" + mathe+"[MNCC="+MNCC+"]";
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

    public String getMathe() {
        return mathe;
    }

    public void setMathe(String mathe) {
        this.mathe = mathe;
    }

    public void setMNCC(String mncc) {
        this.MNCC = mncc;
    }

    public String getPlatformOrderID() {
        return platformOrderID;
    }

    public void setPlatformOrderID(String platformOrderID) {
        this.platformOrderID = platformOrderID;
    }
}
