/*
 * Checks a bind request and turns it into the form fields sent to the server. The email, formal
 * username and formal password come from the request bean. The trial account's username and
 * password are read from ToolsFunctionForThisProgect, so a trial account must already be stored
 * before this runs. Every failed check throws IllegalArgumentException, mostly with a localized
 * message from the app's resources. Both passwords are MD5-hashed before they enter the map.
 */
package com.sylator.sdk_channel.sylator.network_interface_model.TryGameUserBind;

import android.text.TextUtils;

import com.sylator.R;
import com.sylator.platform_sdk.SylatorSDK;
import com.sylator.simple_network_engine.domain_layer.interfaces.IParseNetRequestDomainBeanToDataDictionary;
import com.sylator.toolutils.MD5Util;
import com.sylator.toolutils.ToolsFunctionForThisProgect;

import java.util.HashMap;
import java.util.Map;

/**
 * 试玩账号转换为正式账号
 */
final class TryGameUserBindParseNetRequestDomainBeanToDD implements IParseNetRequestDomainBeanToDataDictionary<SylatorTryGameUserBindRequestBean>{

	@Override
	public Map<String, String> parseNetRequestBeanToDataDictionary(
			SylatorTryGameUserBindRequestBean netRequestDomainBean)
			throws Exception {
		// A null bean is rejected with fixed English text rather than a resource string.
		if (netRequestDomainBean == null) {
			throw new IllegalArgumentException(
					"netRequestDomainBean is null!");
		}
		
		SylatorTryGameUserBindRequestBean requestBean = null;
		if (netRequestDomainBean instanceof SylatorTryGameUserBindRequestBean) {
			requestBean = netRequestDomainBean;
		}
		else {
			throw new IllegalArgumentException(SylatorSDK.getInstance.getApplication().getResources().getString(R.string.framework_tips_netRequestBean_valid_test_RequestBeanTypeError));
		}
		
		//校验数据的有效性
		final String email = requestBean.getEmail();
		final String formalPassword = requestBean.getFormalPassword();
		final String formalUsername = requestBean.getFormalUsername();
		// These two values are not part of the request bean; they come from the stored trial
		// account.
		final String tryGameUsername = ToolsFunctionForThisProgect.getTryAccountUsername();
		final String tryGamePassword = ToolsFunctionForThisProgect.getTryAccountPassword();
		
		// Checks run in the order email, formal password, formal username, trial username, trial
		// password, so only the first missing value is reported; TextUtils.isEmpty treats null and
		// "" alike.
		if (TextUtils.isEmpty(email)) {
			throw new IllegalArgumentException(SylatorSDK.getInstance.getApplication().getResources().getString(R.string.framework_tips_netRequestBean_valid_test_EmailIsNull));
		}
		
		if (TextUtils.isEmpty(formalPassword)) {
			throw new IllegalArgumentException(SylatorSDK.getInstance.getApplication().getResources().getString(R.string.framework_tips_netRequestBean_valid_test_formalPasswordIsNull));
		}
		
		if (TextUtils.isEmpty(formalUsername)) {
			throw new IllegalArgumentException(SylatorSDK.getInstance.getApplication().getResources().getString(R.string.framework_tips_netRequestBean_valid_test_formalUsernameIsNull));
		}
		
		if (TextUtils.isEmpty(tryGameUsername)) {
			throw new IllegalArgumentException(SylatorSDK.getInstance.getApplication().getResources().getString(R.string.framework_tips_netRequestBean_valid_test_tryGameUsernameIsNull));
		}
		
		if (TextUtils.isEmpty(tryGamePassword)) {
			throw new IllegalArgumentException(SylatorSDK.getInstance.getApplication().getResources().getString(R.string.framework_tips_netRequestBean_valid_test_tryGamePasswordIsNull));
		}
		
		// Keys are the constant names from TryGameUserBindDatabaseFieldsConstant.RequestBean, so
		// renaming a constant changes the field name sent.
		Map<String, String> netRequestDataDic = new HashMap<String, String>();
		netRequestDataDic.put(TryGameUserBindDatabaseFieldsConstant.RequestBean.email.name(), email);
		netRequestDataDic.put(TryGameUserBindDatabaseFieldsConstant.RequestBean.formalUsername.name(), formalUsername);
		// The plain formal password never goes into the map; only its MD5 string does.
		netRequestDataDic.put(TryGameUserBindDatabaseFieldsConstant.RequestBean.formalPassword.name(), MD5Util.getMD5String(formalPassword));
		netRequestDataDic.put(TryGameUserBindDatabaseFieldsConstant.RequestBean.tryGameUsername.name(), tryGameUsername);
		netRequestDataDic.put(TryGameUserBindDatabaseFieldsConstant.RequestBean.tryGamePassword.name(), MD5Util.getMD5String(tryGamePassword));
		
		// A fresh map with exactly five entries is built on each call.
		return netRequestDataDic;
	}

}
