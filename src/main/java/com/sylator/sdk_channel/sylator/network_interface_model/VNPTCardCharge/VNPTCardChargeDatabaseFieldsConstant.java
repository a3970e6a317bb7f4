/*
 * Same shape as the UPay card-charge names plus a mathe request field, and the response carries
 * transid and amount.
 */
package com.sylator.sdk_channel.sylator.network_interface_model.VNPTCardCharge;

/**
 * 网络接口字段名: 枚举名即表单参数名 / 返回 JSON 字段名
 */
final class VNPTCardChargeDatabaseFieldsConstant {

    private VNPTCardChargeDatabaseFieldsConstant() {
    }

    public enum RequestBean {
        productId, uid, token, seri, mathe, MNCC, platformOrderID;
    }

    public enum RespondBean {
        transid, amount;
    }
}
