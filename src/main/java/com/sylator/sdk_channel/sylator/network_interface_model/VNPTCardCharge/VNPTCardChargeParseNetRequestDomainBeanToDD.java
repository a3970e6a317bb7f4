/*
 * Checks a VNPT card-charge request and turns it into the key/value map the network engine posts.
 * It requires a logged-in user and takes uid and token from the SDK's login info rather than from
 * the bean. It then checks the seven values in turn and stops at the first one that is null or
 * empty. Each failure raises IllegalArgumentException; the seri and mathe messages are localized
 * resource strings, and the others are fixed English text.
 */
package com.sylator.sdk_channel.sylator.network_interface_model.VNPTCardCharge;

import android.text.TextUtils;

import com.sylator.R;
import com.sylator.platform_sdk.SylatorSDK;
import com.sylator.sdk_channel.sylator.network_interface_model.VNPTCardCharge.VNPTCardChargeDatabaseFieldsConstant.RequestBean;
import com.sylator.simple_network_engine.domain_layer.interfaces.IParseNetRequestDomainBeanToDataDictionary;

import java.util.HashMap;
import java.util.Map;

/**
 * 将请求数据实体模型，解析为Map型数据类型格式。
 */
final class VNPTCardChargeParseNetRequestDomainBeanToDD implements IParseNetRequestDomainBeanToDataDictionary<SylatorVNPTCardChargeRequestBean>{

	public VNPTCardChargeParseNetRequestDomainBeanToDD() {
		super();
	}

	@Override
	public Map<String, String> parseNetRequestBeanToDataDictionary(
			SylatorVNPTCardChargeRequestBean netRequestDomainBean) throws Exception {
		
		if(netRequestDomainBean == null) throw new IllegalArgumentException("netRequestDomainBean is null!");
		//params valid
		if(!(netRequestDomainBean instanceof SylatorVNPTCardChargeRequestBean))
			throw new IllegalArgumentException(SylatorSDK.getInstance.getApplication().getResources()
					.getString(R.string.framework_tips_netRequestBean_valid_test_RequestBeanTypeError));
		
		// The login check must come before the getUid and getToken calls below, which would
		// otherwise be made on a null login info.
		if(SylatorSDK.getInstance.getUserLoginInfo() == null)
			throw new IllegalArgumentException("Please log in to call API");
		
		String productId = netRequestDomainBean.getProductId();
		// These values replace the bean's own uid and token, so the request carries the logged-in
		// session's credentials.
		String uid = SylatorSDK.getInstance.getUserLoginInfo().getUid();
		String token = SylatorSDK.getInstance.getUserLoginInfo().getToken();
	
		String seri = netRequestDomainBean.getSeri();
		String mathe = netRequestDomainBean.getMathe();
		String MNCC = netRequestDomainBean.getMNCC();
		String platformOrderID = netRequestDomainBean.getPlatformOrderID();
		
		// The checks run in this order, so a bean missing both productId and seri reports
		// productId.
		if(TextUtils.isEmpty(productId)) throw new IllegalArgumentException("Key parameters missing :productId");
		if(TextUtils.isEmpty(uid)) throw new IllegalArgumentException("Key parameters missing :uid");
		if(TextUtils.isEmpty(token)) throw new IllegalArgumentException("Key parameters missing :token");
		if(TextUtils.isEmpty(seri))
			throw new IllegalArgumentException(SylatorSDK.getInstance.getApplication().getResources()
					.getString(R.string.toast_vnpt_serial_miss));
		if(TextUtils.isEmpty(mathe))
			throw new IllegalArgumentException(SylatorSDK.getInstance.getApplication().getResources()
					.getString(R.string.toast_vnpt_pin_miss));
		if(TextUtils.isEmpty(MNCC)) throw new IllegalArgumentException("Key parameters missing :MNCC");
		if(TextUtils.isEmpty(platformOrderID)) throw new IllegalArgumentException("Key parameters missing :platformOrderID");
			
		// The keys are the RequestBean constant names, giving seven entries, one for each checked
		// value.
		Map<String,String> dataDictionary = new HashMap<String,String>();
		dataDictionary.put(RequestBean.productId.name(), productId);
		dataDictionary.put(RequestBean.uid.name(), uid);
		dataDictionary.put(RequestBean.token.name(), token);
		dataDictionary.put(RequestBean.seri.name(), seri);
		dataDictionary.put(RequestBean.mathe.name(), mathe);
		dataDictionary.put(RequestBean.MNCC.name(), MNCC);
		dataDictionary.put(RequestBean.platformOrderID.name(), platformOrderID);
		return dataDictionary;
	}
}
