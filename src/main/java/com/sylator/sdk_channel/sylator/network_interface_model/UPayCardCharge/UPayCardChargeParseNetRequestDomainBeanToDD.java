/*
 * Checks a Pin card charge request and converts it into the six form fields the server expects.
 * The product, serial, carrier code and order number come from the bean, but the uid and token are
 * taken from the SDK's stored login info, so the user must be logged in first. Any failure throws
 * IllegalArgumentException. A wrong bean type and a missing serial use localized resource
 * messages; the other failures use fixed English text.
 */
package com.sylator.sdk_channel.sylator.network_interface_model.UPayCardCharge;

import android.text.TextUtils;

import com.sylator.R;
import com.sylator.platform_sdk.SylatorSDK;
import com.sylator.simple_network_engine.domain_layer.interfaces.IParseNetRequestDomainBeanToDataDictionary;

import java.util.HashMap;
import java.util.Map;

/**
 * Pin卡充值
 */
final class UPayCardChargeParseNetRequestDomainBeanToDD implements IParseNetRequestDomainBeanToDataDictionary<SylatorUPayCardChargeRequestBean>{

	@Override
	public Map<String, String> parseNetRequestBeanToDataDictionary(
			SylatorUPayCardChargeRequestBean netRequestDomainBean)
			throws Exception {
		if (netRequestDomainBean == null) {
			throw new IllegalArgumentException(
					"netRequestDomainBean is null!");
		}
		
		SylatorUPayCardChargeRequestBean requestBean = null;
		
		if (netRequestDomainBean instanceof SylatorUPayCardChargeRequestBean) {
			requestBean = netRequestDomainBean;
		}
		else {
			throw new IllegalArgumentException(SylatorSDK.getInstance.getApplication().getResources().getString(R.string.framework_tips_netRequestBean_valid_test_RequestBeanTypeError));
		}
		
		// This check comes before uid and token are read, because both are read through
		// getUserLoginInfo() and would fail on a null result.
		if( SylatorSDK.getInstance.getUserLoginInfo() == null ){
			throw new IllegalArgumentException("Please log in to call API");
		}
		
		String productId = requestBean.getProductId();
		// The bean's own uid and token fields are ignored here; the logged-in user's values are
		// sent instead.
		String uid = SylatorSDK.getInstance.getUserLoginInfo().getUid();
		String token = SylatorSDK.getInstance.getUserLoginInfo().getToken();
		String seri = requestBean.getSeri();
		String MNCC = requestBean.getMNCC();
		String platformOrderID = requestBean.getPlatformOrderID();
		
		
		//校验传过来的数据
		if (TextUtils.isEmpty(productId)) {
			throw new IllegalArgumentException("Key parameters missing :productId");
		}
		
		if (TextUtils.isEmpty(uid)) {
			throw new IllegalArgumentException("Key parameters missing :uid");
		}
		
		if (TextUtils.isEmpty(token)) {
			throw new IllegalArgumentException("Key parameters missing :token");
		}
		
		if (TextUtils.isEmpty(seri)) {
			throw new IllegalArgumentException(SylatorSDK.getInstance.getApplication().getResources().getString(R.string.toast_vnpt_serial_miss));
		}
		
		if (TextUtils.isEmpty(MNCC)) {
			throw new IllegalArgumentException("Key parameters missing :MNCC");
		}
		
		if (TextUtils.isEmpty(platformOrderID)) {
			throw new IllegalArgumentException("Key parameters missing :platformOrderID");
		}	
		
		// Keys come from the constant names in UPayCardChargeDatabaseFieldsConstant.RequestBean,
		// and values are sent unchanged, with no hashing.
		Map<String, String> netRequestDataDic = new HashMap<String, String>();
		netRequestDataDic.put(UPayCardChargeDatabaseFieldsConstant.RequestBean.productId.name(), productId);
		netRequestDataDic.put(UPayCardChargeDatabaseFieldsConstant.RequestBean.uid.name(), uid);
		netRequestDataDic.put(UPayCardChargeDatabaseFieldsConstant.RequestBean.token.name(), token);
		netRequestDataDic.put(UPayCardChargeDatabaseFieldsConstant.RequestBean.seri.name(), seri);
		netRequestDataDic.put(UPayCardChargeDatabaseFieldsConstant.RequestBean.MNCC.name(), MNCC);
		netRequestDataDic.put(UPayCardChargeDatabaseFieldsConstant.RequestBean.platformOrderID.name(), platformOrderID);
		
		return netRequestDataDic;
	}

}
