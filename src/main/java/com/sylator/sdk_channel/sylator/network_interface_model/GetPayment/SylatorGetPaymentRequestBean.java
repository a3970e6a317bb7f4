/*
 * Holds the inputs for a get-payment request, which GetPaymentParseNetRequestDomainBeanToDD reads
 * through the getters. Product, user ID, username and token are fixed at construction; only the
 * platform order ID can change afterwards.
 */
package com.sylator.sdk_channel.sylator.network_interface_model.GetPayment;

public final class SylatorGetPaymentRequestBean {

    private final String productId;

    private final String userId;

    private final String username;

    private final String token;

    /**
     * Non-final so it can be replaced through setPlatformOrderID after construction; the request
     * parser accepts it even when it is null.
     */
    private String platformOrderID;

    public SylatorGetPaymentRequestBean(String productId, String userId, String username, String token, String platformOrderID) {
        this.productId = productId;
        this.userId = userId;
        this.username = username;
        this.token = token;
        this.platformOrderID = platformOrderID;
    }

    public String getProductId() {
        return productId;
    }

    public String getUserId() {
        return userId;
    }

    public String getUsername() {
        return username;
    }

    public String getToken() {
        return token;
    }

    public String getPlatformOrderID() {
        return platformOrderID;
    }

    public void setPlatformOrderID(String platformOrderID) {
        this.platformOrderID = platformOrderID;
    }

    @Override
    public String toString() {
        // Prints all five values, including the token as it is; platformOrderID appears under the
        // label orderId.
        return "SylatorGetPaymentRequestBean [userid=" + this.userId + "," + "username="
                + this.username + "," + "token=" + this.token + "productId=" + this.productId + "orderId=" + this.platformOrderID + "]";
    }
}
