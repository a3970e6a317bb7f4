/*
 * Key names for the register request: each RequestBean constant's name() is used as a form field
 * key, and RespondBean declares no constants.
 */
package com.sylator.sdk_channel.sylator.network_interface_model.Register;

final class RegisterDatabaseFieldsConstant {

    private RegisterDatabaseFieldsConstant() {
    }

    public enum RequestBean {
        // IDomainBean request params name&value conversion.
        username, password, email, refcode;
    }

    public enum RespondBean {
        // 网络返回值解析
    }
}
