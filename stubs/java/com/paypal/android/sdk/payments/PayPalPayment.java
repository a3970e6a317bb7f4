// Stand-in for the PayPal SDK's payment (PayPalPayment): amount, currency and intent that the
// payment screen stand-in reads.
package com.paypal.android.sdk.payments;

import java.io.Serializable;
import java.math.BigDecimal;

public final class PayPalPayment implements Serializable {

    public static final String PAYMENT_INTENT_SALE = "sale";

    private final BigDecimal amount;
    private final String currencyCode;
    private final String paymentIntent;

    /**
     * Drops shortDescription, and the two setters below ignore their arguments; PayPal's class
     * keeps all three.
     */
    public PayPalPayment(BigDecimal amount, String currencyCode, String shortDescription, String paymentIntent) {
        this.amount = amount;
        this.currencyCode = currencyCode;
        this.paymentIntent = paymentIntent;
    }

    public PayPalPayment enablePayPalShippingAddressesRetrieval(boolean enable) {
        return this;
    }

    public PayPalPayment custom(String custom) {
        return this;
    }

    boolean isProcessable() {
        return amount != null && amount.signum() > 0 && currencyCode != null && !currencyCode.isEmpty();
    }

    String getPaymentIntent() {
        return paymentIntent;
    }
}
