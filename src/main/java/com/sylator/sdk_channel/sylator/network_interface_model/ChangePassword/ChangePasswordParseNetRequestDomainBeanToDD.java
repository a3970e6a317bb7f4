/*
 * Validates a change-password request and turns it into the form fields the engine sends. The
 * username is taken from the SDK's current login record, not from the bean, so a user must be
 * logged in first. Both passwords are replaced by their MD5 strings before they enter the map.
 */
package com.sylator.sdk_channel.sylator.network_interface_model.ChangePassword;

import android.text.TextUtils;

import com.sylator.R;
import com.sylator.platform_sdk.SylatorSDK;
import com.sylator.simple_network_engine.domain_layer.interfaces.IParseNetRequestDomainBeanToDataDictionary;
import com.sylator.toolutils.MD5Util;

import java.util.HashMap;
import java.util.Map;

final class ChangePasswordParseNetRequestDomainBeanToDD
	implements
	IParseNetRequestDomainBeanToDataDictionary<SylatorChangePasswordRequestBean>{

	@Override
	public Map<String,String> parseNetRequestBeanToDataDictionary(
			SylatorChangePasswordRequestBean requestBean) throws Exception {
		// 检查参数有效性
		if (requestBean == null) {
			throw new IllegalArgumentException("netRequestDomainBean is null!");
		}
		if (requestBean instanceof SylatorChangePasswordRequestBean == false) {
			throw new IllegalArgumentException(
					SylatorSDK.getInstance.getApplication().getResources()
							.getString(R.string.framework_tips_netRequestBean_valid_test_RequestBeanTypeError));
		}

		String oldPassword = requestBean.getOldpassword();
		String newPassword = requestBean.getNewpassword();
		// Login is checked before the passwords, so a logged-out call fails with the login message
		// even when both passwords are also empty.
		if (SylatorSDK.getInstance.getUserLoginInfo() == null || TextUtils.isEmpty(SylatorSDK.getInstance.getUserLoginInfo().getUname())){
			throw new IllegalArgumentException(SylatorSDK.getInstance.getApplication().getResources().getString(R.string.framework_tips_netRequestBean_valid_test_FirstLoginSecondChangePassword));
		}
		if (TextUtils.isEmpty(oldPassword)) {
			throw new IllegalArgumentException(SylatorSDK.getInstance.getApplication().getResources().getString(R.string.framework_tips_netRequestBean_valid_test_OldPasswordIsNull));
		}
		if (TextUtils.isEmpty(newPassword)) {
			throw new IllegalArgumentException(SylatorSDK.getInstance.getApplication().getResources().getString(R.string.framework_tips_netRequestBean_valid_test_NewPasswordIsNull));
		}

		Map<String,String> dataMap = new HashMap<String, String>();
		// Keys are the enum constant names in ChangePasswordDatabaseFieldsConstant.RequestBean, so
		// renaming a constant changes the field name sent to the server.
		dataMap.put(
				ChangePasswordDatabaseFieldsConstant.RequestBean.username.name(),
				SylatorSDK.getInstance.getUserLoginInfo().getUname());
		// Only the MD5 strings of the two passwords go into the map; the plain password strings
		// are not put into it.
		dataMap.put(
				ChangePasswordDatabaseFieldsConstant.RequestBean.oldpassword.name(),
				MD5Util.getMD5String(oldPassword));
		dataMap.put(
				ChangePasswordDatabaseFieldsConstant.RequestBean.newpassword.name(),
				MD5Util.getMD5String(newPassword));
		return dataMap;
	}

}
