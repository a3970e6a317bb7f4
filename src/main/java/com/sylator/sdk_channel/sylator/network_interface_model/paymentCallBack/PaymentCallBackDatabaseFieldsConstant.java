/*
 * Names the ten payment-callback form fields, which match the keys
 * GlobalDataCacheForNeedSaveToDisk.savePayment writes. The response enum is empty.
 */
package com.sylator.sdk_channel.sylator.network_interface_model.paymentCallBack;

/**
 * 网络接口字段名: 枚举名即表单参数名 / 返回 JSON 字段名
 */
final class PaymentCallBackDatabaseFieldsConstant {

    private PaymentCallBackDatabaseFieldsConstant() {
    }

    public enum RequestBean {
        uid, uname, transactionReceipt, transactionIdentifier, goodsId, goodsCount, platformOrderID, partnerOrderID, price, currency;
    }

    public enum RespondBean {
        
    }
}
