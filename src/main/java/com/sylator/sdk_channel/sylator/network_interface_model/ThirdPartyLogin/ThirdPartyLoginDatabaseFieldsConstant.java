/*
 * Key names for third-party login. RequestBean names become form field keys, RespondBean names are
 * the response keys, and the facebook enum groups the token, uid and appid names.
 */
package com.sylator.sdk_channel.sylator.network_interface_model.ThirdPartyLogin;

final class ThirdPartyLoginDatabaseFieldsConstant {

    private ThirdPartyLoginDatabaseFieldsConstant() {
    }

    public enum facebook {
        // 网络请求值
        token, uid, appid;
    }

    public enum RequestBean {
        // IDomainBean request params name&value conversion.
        checkSign, suffix, refcode;
    }

    public enum RespondBean {
        // 网络返回值解析
        uid, uname, token;
    }
}
