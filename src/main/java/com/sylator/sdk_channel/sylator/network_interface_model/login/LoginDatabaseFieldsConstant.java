/*
 * Holds the login form field names, username and password, and the uid, uname and token read from
 * the response.
 */
package com.sylator.sdk_channel.sylator.network_interface_model.login;

/**
 * 网络接口字段名: 枚举名即表单参数名 / 返回 JSON 字段名
 */
final class LoginDatabaseFieldsConstant {

    private LoginDatabaseFieldsConstant() {
    }

    public enum RequestBean {
        username, password;
    }

    public enum RespondBean {
        uid, uname, token;
    }
}
