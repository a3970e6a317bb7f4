/*
 * Lists the five bind form fields: the guest user name and password, then the formal user name,
 * password and email. The response enum is empty.
 */
package com.sylator.sdk_channel.sylator.network_interface_model.TryGameUserBind;

/**
 * 网络接口字段名: 枚举名即表单参数名 / 返回 JSON 字段名
 */
final class TryGameUserBindDatabaseFieldsConstant {

    private TryGameUserBindDatabaseFieldsConstant() {
    }

    public enum RequestBean {
        tryGameUsername, tryGamePassword, formalUsername, formalPassword, email;
    }

    public enum RespondBean {
        
    }
}
