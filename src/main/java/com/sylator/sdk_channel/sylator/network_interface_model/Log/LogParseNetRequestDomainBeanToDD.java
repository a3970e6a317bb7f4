/*
 * Checks a SylatorLogRequestBean and copies its four strings into a new HashMap keyed by the
 * LogFieldsConstant.RequestBean names. If any of the four is null or empty, it throws a plain
 * Exception whose message comes from an Android string resource, so SylatorSDK must already hold
 * its Application.
 */
package com.sylator.sdk_channel.sylator.network_interface_model.Log;

import android.text.TextUtils;

import com.sylator.R;
import com.sylator.platform_sdk.SylatorSDK;
import com.sylator.simple_network_engine.domain_layer.interfaces.IParseNetRequestDomainBeanToDataDictionary;

import java.util.HashMap;
import java.util.Map;

final class LogParseNetRequestDomainBeanToDD implements IParseNetRequestDomainBeanToDataDictionary<SylatorLogRequestBean>
{
	@Override
	public Map<String, String> parseNetRequestBeanToDataDictionary(SylatorLogRequestBean netRequestDomainBean) throws Exception {

			String productId = netRequestDomainBean.getProductId();
			String userId = netRequestDomainBean.getUserId();
			String token = netRequestDomainBean.getToken();
			String logMessage =netRequestDomainBean.getLogMessage();

			//字段校验
			if (TextUtils.isEmpty(logMessage) || TextUtils.isEmpty(token) || TextUtils.isEmpty(productId) || TextUtils.isEmpty(userId)) {
				throw new Exception(SylatorSDK.getInstance.getApplication()
						                    .getResources()
						                    .getString(R.string.framework_tips_netRequestBean_valid_test_usernameOrVerificationCodeIsNull));
			}

			// 转化成数据字典
			Map<String, String> dataDictionary = new HashMap<String, String>();
			// Keys come from enum name(), so renaming a constant changes the field sent; for
			// example, the key stays lowercase userid while the getter is getUserId.
			dataDictionary.put(LogFieldsConstant.RequestBean.productId.name(), productId);
			dataDictionary.put(LogFieldsConstant.RequestBean.userid.name(), userId);
			dataDictionary.put(LogFieldsConstant.RequestBean.token.name(), token);
			dataDictionary.put(LogFieldsConstant.RequestBean.logmessage.name(), logMessage);
		return dataDictionary;
	}
}
