/*
 * Wire key names for get-payment-method; each constant's name() is the literal request or response
 * key.
 */
package com.sylator.sdk_channel.sylator.network_interface_model.GetPaymentMethod;

final class GetPaymentMethodFieldsConstant {
    private GetPaymentMethodFieldsConstant(){}

    public enum RequestBean{
        productId,
        deviceType,     //设备类型
        userId

    }
    public enum RespondBean{
        method
    }
}
