/*
 * Checks a forgot-password request and builds its form map. Unlike change-password, the username
 * comes from the bean itself, so no login is needed. The result holds exactly one entry.
 */
package com.sylator.sdk_channel.sylator.network_interface_model.ForgotPassword;

import android.text.TextUtils;

import com.sylator.R;
import com.sylator.platform_sdk.SylatorSDK;
import com.sylator.simple_network_engine.domain_layer.interfaces.IParseNetRequestDomainBeanToDataDictionary;

import java.util.HashMap;
import java.util.Map;

final class ForgotPasswordParseNetRequestDomainBeanToDD
	implements
	IParseNetRequestDomainBeanToDataDictionary<SylatorForgotPasswordRequestBean>{

	@Override
	public Map<String, String> parseNetRequestBeanToDataDictionary(
			SylatorForgotPasswordRequestBean requestBean) throws Exception {
		// 检查参数有效性
		if (requestBean == null) {
			throw new IllegalArgumentException("netRequestDomainBean is null!");
		}
		if (requestBean instanceof SylatorForgotPasswordRequestBean == false) {
			throw new IllegalArgumentException(
					SylatorSDK.getInstance.getApplication().getResources()
							.getString(R.string.framework_tips_netRequestBean_valid_test_RequestBeanTypeError));
		}
		
		//取出必须数据
		String username = requestBean.getUsername();
		// TextUtils.isEmpty rejects both null and an empty string, so a username of "" fails here
		// with the localized username-missing message.
		if (TextUtils.isEmpty(username)) {
			throw new IllegalArgumentException(SylatorSDK.getInstance.getApplication().getResources().getString(R.string.framework_tips_netRequestBean_valid_test_UsernameIsNull));
		}
		
		Map<String,String> dataMap = new HashMap<String, String>();
		// The key is the enum name ForgotPasswordDatabaseFieldsConstant.RequestBean.username, and
		// the username value is sent unchanged.
		dataMap.put(
				ForgotPasswordDatabaseFieldsConstant.RequestBean.username.name(),
				username);
		return dataMap;
	}

}
