/*
 * Turns a user-verify request bean into the key/value map the network engine sends. It rejects the
 * request if any of the four bean values is null or empty, then adds the SDK version as a fifth
 * entry.
 */
package com.sylator.sdk_channel.sylator.network_interface_model.UserVerify;

import android.text.TextUtils;

import com.sylator.R;
import com.sylator.platform_sdk.SylatorSDK;
import com.sylator.sdk_channel.sylator.network_interface_model.UserVerify.UserVerifyFieldsConstant.RequestBean;
import com.sylator.simple_network_engine.domain_layer.interfaces.IParseNetRequestDomainBeanToDataDictionary;

import java.util.HashMap;
import java.util.Map;

/**
 * 将请求数据实体模型，解析为Map型数据类型格式。
 */
final class UserVerifyParseNetRequestDomainBeanToDD implements IParseNetRequestDomainBeanToDataDictionary<SylatorUserVerifyRequestBean>{

	public UserVerifyParseNetRequestDomainBeanToDD() {
		super();
	}

	@Override
	public Map<String, String> parseNetRequestBeanToDataDictionary(
			SylatorUserVerifyRequestBean netRequestDomainBean) throws Exception {
		String productId = netRequestDomainBean.getProductId();
		String userId = netRequestDomainBean.getUserId();
		String username = netRequestDomainBean.getUsername();
		String token = netRequestDomainBean.getToken();
		
		// TextUtils.isEmpty treats null and "" alike; the first failing field raises a plain
		// Exception whose text is loaded from the application's resources, so
		// getInstance.getApplication() must return an application at this point.
		if(TextUtils.isEmpty(username) || TextUtils.isEmpty(token) 
				|| TextUtils.isEmpty(productId) || TextUtils.isEmpty(userId))
			throw new Exception(SylatorSDK.getInstance.getApplication().getResources()
					.getString(R.string.framework_tips_netRequestBean_valid_test_usernameOrVerificationCodeIsNull));
		
		// Keys are the enum constant names, so the user id goes out under the lower-case key
		// userid; for example, a userId of "42" becomes the entry userid=42.
		Map<String,String> dataDictionary = new HashMap<String,String>();
		dataDictionary.put(RequestBean.productId.name(), productId);
		dataDictionary.put(RequestBean.userid.name(), userId);
		dataDictionary.put(RequestBean.username.name(), username);
		dataDictionary.put(RequestBean.token.name(), token);
		// sdkver is taken from SylatorSDK.sdkversion rather than from the bean, so callers cannot
		// set it.
		dataDictionary.put(RequestBean.sdkver.name(), SylatorSDK.sdkversion);
		return dataDictionary;
	}
}
