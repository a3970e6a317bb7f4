/*
 * Turns a register request bean into the form parameters sent to the server. A null bean is
 * rejected first. Username, password and email are then checked in that order, and the first empty
 * one throws an IllegalArgumentException whose message comes from the application's string
 * resources. The map it returns holds username, the MD5 digest of the password, email, and refcode
 * when SylatorSDK has one.
 */
package com.sylator.sdk_channel.sylator.network_interface_model.Register;

import android.text.TextUtils;

import com.sylator.R;
import com.sylator.platform_sdk.SylatorSDK;
import com.sylator.simple_network_engine.domain_layer.interfaces.IParseNetRequestDomainBeanToDataDictionary;
import com.sylator.toolutils.MD5Util;

import java.util.HashMap;
import java.util.Map;

final class RegisterParseNetRequestDomainBeanToDD implements IParseNetRequestDomainBeanToDataDictionary<SylatorRegisterRequestBean> {

    @Override
    public Map<String, String> parseNetRequestBeanToDataDictionary(SylatorRegisterRequestBean netRequestDomainBean) throws Exception {
        if (netRequestDomainBean == null) {
            throw new IllegalArgumentException("netRequestDomainBean is null!");
        }
        if (!(netRequestDomainBean instanceof SylatorRegisterRequestBean)) {
            throw new IllegalArgumentException(SylatorSDK.getInstance.getApplication().getResources().getString(R.string.framework_tips_netRequestBean_valid_test_RequestBeanTypeError));
        }
        SylatorRegisterRequestBean requestBean = netRequestDomainBean;
        // Get request params
        String email = requestBean.getEmail();
        String username = requestBean.getUserName();
        String password =requestBean.getPassword();
        // Test
        if (TextUtils.isEmpty(username)) {
            throw new IllegalArgumentException(SylatorSDK.getInstance.getApplication().getResources().getString(R.string.framework_tips_netRequestBean_valid_test_UsernameIsNull));
        }
        if (TextUtils.isEmpty(password)) {
            throw new IllegalArgumentException(SylatorSDK.getInstance.getApplication().getResources().getString(R.string.framework_tips_netRequestBean_valid_test_PasswordIsNull));
        }
        if (TextUtils.isEmpty(email)) {
            throw new IllegalArgumentException(SylatorSDK.getInstance.getApplication().getResources().getString(R.string.framework_tips_netRequestBean_valid_test_EmailIsNull));
        }

        Map<String, String> requestAttributes = new HashMap<>();
        requestAttributes.put(RegisterDatabaseFieldsConstant.RequestBean.username.name(), username);
        // The password is stored only as its MD5 digest, so the plain text never goes into the
        // request map.
        requestAttributes.put(RegisterDatabaseFieldsConstant.RequestBean.password.name(), MD5Util.getMD5String(password));
        requestAttributes.put(RegisterDatabaseFieldsConstant.RequestBean.email.name(), email);
        // refcode is added only when the SDK value is non-null. An empty string is still sent as
        // an empty refcode field.
        if (SylatorSDK.getInstance.getRefCode() != null) {
            requestAttributes.put(RegisterDatabaseFieldsConstant.RequestBean.refcode.name(), SylatorSDK.getInstance.getRefCode());
        }
        return requestAttributes;
    }
}
