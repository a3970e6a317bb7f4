/*
 * Key names for the role-change call: RequestBean names become form field keys, and
 * RespondBean.action is the key read inside the response's data object.
 */
package com.sylator.sdk_channel.sylator.network_interface_model.RoleLevelChanged;

final class RoleChangedFieldsConstant {

    private RoleChangedFieldsConstant() {
    }

    public enum RequestBean {
        // 网络请求值
        // IDomainBean request params name&value conversion.
        productId, userid, username, token, userdata;
    }

    public enum RespondBean {
        // 网络返回值解析
        action;
    }
}
