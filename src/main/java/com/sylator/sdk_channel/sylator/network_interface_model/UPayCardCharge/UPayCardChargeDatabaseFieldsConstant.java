/*
 * Names the card-charge form fields this request sends, and the transid and amount fields read
 * back from its JSON response.
 */
package com.sylator.sdk_channel.sylator.network_interface_model.UPayCardCharge;

/**
 * 网络接口字段名: 枚举名即表单参数名 / 返回 JSON 字段名
 */
final class UPayCardChargeDatabaseFieldsConstant {

    private UPayCardChargeDatabaseFieldsConstant() {
    }

    public enum RequestBean {
        productId, uid, token, seri, MNCC, platformOrderID;
    }

    public enum RespondBean {
        transid, amount;
    }
}
