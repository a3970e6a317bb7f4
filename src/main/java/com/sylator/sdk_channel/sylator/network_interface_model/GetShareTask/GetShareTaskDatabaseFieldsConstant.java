/*
 * Names the four form fields of the share-task request. The lone semicolon leaves the response
 * enum with no constants.
 */
package com.sylator.sdk_channel.sylator.network_interface_model.GetShareTask;

/**
 * 网络接口字段名: 枚举名即表单参数名 / 返回 JSON 字段名
 */
final class GetShareTaskDatabaseFieldsConstant {

    private GetShareTaskDatabaseFieldsConstant() {
    }

    public enum RequestBean {
        productId, userid, username, token;
    }

    public enum RespondBean {
        ;
    }
}
