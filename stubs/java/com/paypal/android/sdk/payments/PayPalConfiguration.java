// Stand-in for the PayPal SDK's configuration (PayPalConfiguration): environment and client id
// that the payment screen stand-in reads.
package com.paypal.android.sdk.payments;

import java.io.Serializable;

public final class PayPalConfiguration implements Serializable {

    public static final String ENVIRONMENT_SANDBOX = "sandbox";
    public static final String ENVIRONMENT_PRODUCTION = "live";

    private String environment;
    private String clientId;

    public PayPalConfiguration environment(String environment) {
        this.environment = environment;
        return this;
    }

    public PayPalConfiguration clientId(String clientId) {
        this.clientId = clientId;
        return this;
    }

    /**
     * This and languageOrLocale ignore their argument, which PayPal's class keeps for card
     * payments and language.
     */
    public PayPalConfiguration acceptCreditCards(boolean acceptCreditCards) {
        return this;
    }

    public PayPalConfiguration languageOrLocale(String languageOrLocale) {
        return this;
    }

    String getEnvironment() {
        return environment;
    }

    String getClientId() {
        return clientId;
    }
}
