/*
 * Enum constant names used verbatim as field keys: request names are posted form fields, response
 * names are read under data.
 */
package com.sylator.sdk_channel.sylator.network_interface_model.MyCardCharge;

final class MyCardChargeDatabaseFieldsConstant {
    private MyCardChargeDatabaseFieldsConstant() {
    }

    /**
     * 请求bean 结构字段常量表
     */
    public enum RequestBean {

        productId, uid, token, seri, mathe, MNCC, platformOrderID
    }

    /**
     * 响应bean字段结构常量表
     */
    public enum RespondBean {
        transid, amount
    }

}
