/*
 * Holds the change-password form field names as enum constants, and the response has no fields.
 */
package com.sylator.sdk_channel.sylator.network_interface_model.ChangePassword;

/**
 * 网络接口字段名: 枚举名即表单参数名 / 返回 JSON 字段名
 */
final class ChangePasswordDatabaseFieldsConstant {

    private ChangePasswordDatabaseFieldsConstant() {
    }

    public enum RequestBean {
        username, oldpassword, newpassword;
    }

    public enum RespondBean {
        
    }
}
