/*
 * Builds the role-change form parameters. Product id, user id, user name and token come from
 * SylatorSDK's stored settings and login info, not from the bean. Only server id, role id and
 * level are taken from the caller. All four SDK values must be non-empty, otherwise a plain
 * Exception with a localized message is thrown before any map is built.
 */
package com.sylator.sdk_channel.sylator.network_interface_model.RoleLevelChanged;

import android.text.TextUtils;

import com.sylator.R;
import com.sylator.platform_sdk.SylatorSDK;
import com.sylator.simple_network_engine.domain_layer.interfaces.IParseNetRequestDomainBeanToDataDictionary;

import java.util.HashMap;
import java.util.Map;

final class RoleChangedParseNetRequestDomainBeanToDD implements IParseNetRequestDomainBeanToDataDictionary<SylatorRoleChangedRequestBean> {

    @Override
    public Map<String, String> parseNetRequestBeanToDataDictionary(SylatorRoleChangedRequestBean netRequestDomainBean) throws Exception {
        String productId = SylatorSDK.getInstance.getSdkParams().getProductId();
        String userId = SylatorSDK.getInstance.getUserLoginInfo().getUid();
        String username = SylatorSDK.getInstance.getUserLoginInfo().getUname();
        String token = SylatorSDK.getInstance.getUserLoginInfo().getToken();
        // One combined check covers all four values, so the single message does not say which of
        // them was empty.
        if (TextUtils.isEmpty(username) || TextUtils.isEmpty(token) ||
                TextUtils.isEmpty(productId) || TextUtils.isEmpty(userId)) {
            throw new Exception(SylatorSDK.getInstance.getApplication().getResources().getString(R.string.framework_tips_netRequestBean_valid_test_usernameOrVerificationCodeIsNull));
        }
        Map<String, String> requestAttributes = new HashMap<>();
        requestAttributes.put(RoleChangedFieldsConstant.RequestBean.productId.name(), productId);
        requestAttributes.put(RoleChangedFieldsConstant.RequestBean.userid.name(), userId);
        requestAttributes.put(RoleChangedFieldsConstant.RequestBean.username.name(), username);
        requestAttributes.put(RoleChangedFieldsConstant.RequestBean.token.name(), token);
        String userData;
        // The fields are joined with colons in a fixed order. For example, server "s1", role "42"
        // and level 10 give "s1:42:10", and with an advId of "abc" this becomes "s1:42:10:abc".
        // Because string concatenation is used, a null server or role id shows up as the text
        // "null".
        userData = netRequestDomainBean.getServerId() + ":" + netRequestDomainBean.getRoleId()
                + ":" + netRequestDomainBean.getLevel();
        if (SylatorSDK.getInstance.getAdvId() != null) {
            userData += ":" + SylatorSDK.getInstance.getAdvId();
        }
        requestAttributes.put(RoleChangedFieldsConstant.RequestBean.userdata.name(), userData);
        return requestAttributes;
    }
}
