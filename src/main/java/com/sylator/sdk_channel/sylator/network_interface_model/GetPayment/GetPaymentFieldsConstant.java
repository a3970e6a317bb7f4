/*
 * Wire field names for get-payment: each constant's name() is the exact request or response key,
 * so renaming one changes the protocol.
 */
package com.sylator.sdk_channel.sylator.network_interface_model.GetPayment;

final class GetPaymentFieldsConstant {
    private GetPaymentFieldsConstant(){}

    public enum RequestBean{
        productId,
        userid,           //用户的ID
        username,         //用户的userName
        token,
        platformOrderID,
        sdkver
    }
    public enum RespondBean{
        payType,
        goodsId,
        amount,
    }
}
