// Stand-in for the PayPal SDK's payment screen (PaymentActivity). No PayPal account can be had
// here, so a payment is cancelled unless a test approved it first with setNextResult; a payment
// or configuration that can't be paid gives RESULT_EXTRAS_INVALID. The screen answers as soon as
// it is created and closes.
package com.paypal.android.sdk.payments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class PaymentActivity extends Activity {

    public static final String EXTRA_PAYMENT = "com.paypal.android.sdk.payment";
    public static final String EXTRA_RESULT_CONFIRMATION = "com.paypal.android.sdk.paymentConfirmation";
    public static final int RESULT_EXTRAS_INVALID = Activity.RESULT_FIRST_USER + 1;

    private static String nextPaymentId;

    /** Test hook: the next payment is approved under this PayPal payment id. */
    public static void setNextResult(String paymentId) {
        nextPaymentId = paymentId;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String paymentId = nextPaymentId;
        nextPaymentId = null;
        PayPalPayment payment = (PayPalPayment) getIntent().getSerializableExtra(EXTRA_PAYMENT);
        PayPalConfiguration config = (PayPalConfiguration) getIntent().getSerializableExtra(PayPalService.EXTRA_PAYPAL_CONFIGURATION);
        if (payment == null || !payment.isProcessable() || config == null || config.getClientId() == null || config.getClientId().isEmpty()) {
            setResult(RESULT_EXTRAS_INVALID);
        } else if (paymentId == null) {
            setResult(RESULT_CANCELED);
        } else {
            setResult(RESULT_OK, new Intent().putExtra(EXTRA_RESULT_CONFIRMATION, confirm(paymentId, payment, config)));
        }
        finish();
    }

    private static PaymentConfirmation confirm(String paymentId, PayPalPayment payment, PayPalConfiguration config) {
        SimpleDateFormat iso = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
        iso.setTimeZone(TimeZone.getTimeZone("UTC"));
        try {
            return new PaymentConfirmation(new JSONObject()
                    .put("response_type", "payment")
                    .put("response", new JSONObject().put("id", paymentId).put("state", "approved")
                            .put("create_time", iso.format(new Date())).put("intent", payment.getPaymentIntent()))
                    .put("client", new JSONObject().put("platform", "Android").put("paypal_sdk_version", "stand-in")
                            .put("product_name", "PayPal stand-in").put("environment", config.getEnvironment())));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
