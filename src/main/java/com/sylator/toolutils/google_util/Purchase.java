/*
 * Reads the order ID, SKU, developer payload and purchase token from the purchase JSON, and keeps
 * the raw JSON and the signature as given.
 */
package com.sylator.toolutils.google_util;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One in-app purchase, read from the purchase data that the billing service gives with its
 * signature.
 */
public class Purchase {
    private final String mOrderId;
    private final String mSku;
    private final String mDeveloperPayload;
    private final String mToken;
    private final String mOriginalJson;
    private final String mSignature;

    public Purchase(String jsonPurchaseInfo, String signature) throws JSONException {
        // Only malformed JSON throws. optString gives "" for any absent field, so a purchase
        // without a token gets "" here, and IabHelper's consume passes that on.
        JSONObject o = new JSONObject(jsonPurchaseInfo);
        mOrderId = o.optString("orderId");
        mSku = o.optString("productId");
        mDeveloperPayload = o.optString("developerPayload");
        mToken = o.optString("purchaseToken");
        // The string is kept exactly as received, so getOriginalJson returns the same text the
        // signature came with, not a re-serialized form.
        mOriginalJson = jsonPurchaseInfo;
        mSignature = signature;
    }

    public String getOrderId() { return mOrderId; }

    public String getSku() { return mSku; }

    public String getDeveloperPayload() { return mDeveloperPayload; }

    public String getToken() { return mToken; }

    public String getOriginalJson() { return mOriginalJson; }

    public String getSignature() { return mSignature; }

    @Override
    public String toString() { return "Purchase: " + mOriginalJson; }
}
