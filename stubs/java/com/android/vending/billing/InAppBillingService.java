// Stand-in for Google Play's in-app billing service (the Play Store app that IabHelper talks to).
// No Play account can be had here, so a purchase is cancelled unless a test set it paid first with
// setNextResult(true). A paid purchase stays owned until it is consumed. The purchase dialog's
// answer comes back to the activity's onActivityResult, as Play's would. There is no signing key
// here, so a purchase's "signature" is only the SHA-256 digest of its data, in Base64.
package com.android.vending.billing;

import android.app.Activity;
import android.content.Intent;
import android.util.Base64;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import stubs.screens.OutsideScreen;

public final class InAppBillingService {

    public static final int RESULT_OK = 0;
    public static final int RESULT_USER_CANCELED = 1;
    public static final int RESULT_BILLING_UNAVAILABLE = 3;
    public static final int RESULT_ITEM_NOT_OWNED = 8;
    public static final String RESPONSE_CODE = "RESPONSE_CODE";
    public static final String INAPP_PURCHASE_DATA = "INAPP_PURCHASE_DATA";
    public static final String INAPP_DATA_SIGNATURE = "INAPP_DATA_SIGNATURE";

    private static boolean nextPaid;
    private static int orderCount;
    /** Owned purchases by purchase token: package name, purchase data, signature. */
    private static final Map<String, String[]> owned = new LinkedHashMap<String, String[]>();

    private InAppBillingService() {
    }

    /** Test hook: the next purchase is paid (true) or cancelled (false, the default). */
    public static synchronized void setNextResult(boolean paid) {
        nextPaid = paid;
    }

    public static boolean isBillingSupported(String packageName, String itemType) {
        return "inapp".equals(itemType) || "subs".equals(itemType);
    }

    /** The purchases this package owns and has not consumed, each as {purchase data, signature}. */
    public static synchronized List<String[]> getPurchases(String packageName) {
        List<String[]> purchases = new ArrayList<String[]>();
        for (String[] purchase : owned.values()) {
            if (purchase[0].equals(packageName)) {
                purchases.add(new String[] {purchase[1], purchase[2]});
            }
        }
        return purchases;
    }

    public static synchronized int consumePurchase(String packageName, String purchaseToken) {
        String[] purchase = owned.get(purchaseToken);
        if (purchase == null || !purchase[0].equals(packageName)) {
            return RESULT_ITEM_NOT_OWNED;
        }
        owned.remove(purchaseToken);
        return RESULT_OK;
    }

    /** Plays Play's purchase dialog for the sku and answers the activity under requestCode. */
    public static void buy(Activity activity, int requestCode, String sku, String developerPayload) {
        Intent data = new Intent();
        boolean paid;
        synchronized (InAppBillingService.class) {
            paid = nextPaid;
            nextPaid = false;
            if (paid) {
                String token = UUID.randomUUID().toString();
                String json = purchaseData(++orderCount, activity.getPackageName(), sku, developerPayload, token);
                // Play signs purchase data with an RSA key, but this digest is no such signature,
                // so a check of it against a public key fails.
                String signature = digest(json);
                owned.put(token, new String[] {activity.getPackageName(), json, signature});
                data.putExtra(INAPP_PURCHASE_DATA, json).putExtra(INAPP_DATA_SIGNATURE, signature);
            }
        }
        data.putExtra(RESPONSE_CODE, paid ? RESULT_OK : RESULT_USER_CANCELED);
        OutsideScreen.answer(activity, requestCode, paid ? Activity.RESULT_OK : Activity.RESULT_CANCELED, data);
    }

    private static String purchaseData(int order, String packageName, String sku, String developerPayload, String token) {
        try {
            return new JSONObject().put("orderId", "GPA.STANDIN-" + order).put("packageName", packageName)
                    .put("productId", sku).put("purchaseTime", System.currentTimeMillis()).put("purchaseState", 0)
                    .put("developerPayload", developerPayload).put("purchaseToken", token).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String digest(String data) {
        try {
            byte[] hash = MessageDigest.getInstance("SHA-256").digest(data.getBytes(Charset.forName("UTF-8")));
            return Base64.encodeToString(hash, Base64.NO_WRAP);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
