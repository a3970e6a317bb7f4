/*
 * Turns a login request bean into the POST parameter map. It rejects the bean when the username or
 * password is empty, and it sends the password only in the form returned by MD5Util.getMD5String.
 */
package com.sylator.sdk_channel.sylator.network_interface_model.login;

import android.text.TextUtils;

import com.sylator.R;
import com.sylator.platform_sdk.SylatorSDK;
import com.sylator.simple_network_engine.domain_layer.interfaces.IParseNetRequestDomainBeanToDataDictionary;
import com.sylator.toolutils.MD5Util;

import java.util.HashMap;
import java.util.Map;

/**
 * 请求域参数转键值对类.
 *
 */
final class LoginParseNetRequestDomainBeanToDD implements IParseNetRequestDomainBeanToDataDictionary<SylatorLoginRequestBean>
{
    @Override
    public Map<String,String> parseNetRequestBeanToDataDictionary(SylatorLoginRequestBean netRequestDomainBean) throws Exception
    {
        //0. 先提取两个变量
        final String username = netRequestDomainBean.getUsername();
        final String password = netRequestDomainBean.getPassword();

        //1. 做有效性测试
        if(TextUtils.isEmpty(username) || TextUtils.isEmpty(password))
        {
            // Empty covers both null and "". The message is read from the app's resources through
            // the SDK singleton, so this path needs SylatorSDK's application to be set.
            throw new Exception(SylatorSDK.getInstance.getApplication().getResources().getString(R.string.framework_tips_netRequestBean_valid_test_usernameOrVerificationCodeIsNull));
        }

        //2. 构造返回键值对
        Map<String,String> netRequestDataDictionary = new HashMap<String,String>();
        netRequestDataDictionary.put(LoginDatabaseFieldsConstant.RequestBean.username.name() , username);
        // Keys come from the enum constant names, so renaming a constant changes the field name
        // the server receives.
        netRequestDataDictionary.put(LoginDatabaseFieldsConstant.RequestBean.password.name() , MD5Util.getMD5String(password));

        return netRequestDataDictionary;
    }
}
