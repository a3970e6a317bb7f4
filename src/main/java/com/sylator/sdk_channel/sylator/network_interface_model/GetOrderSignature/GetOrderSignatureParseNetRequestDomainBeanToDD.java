/*
 * Validates an order-signature request and flattens it into form fields. Goods and server fields
 * come from the bean, while uid and uname come from the SDK's current login record, so a login
 * must precede this call. The checks run in a fixed order, and the first empty value throws an
 * IllegalArgumentException with a localized message. The map is built only after all checks pass.
 */
package com.sylator.sdk_channel.sylator.network_interface_model.GetOrderSignature;

import android.text.TextUtils;

import com.sylator.R;
import com.sylator.platform_sdk.SylatorSDK;
import com.sylator.simple_network_engine.domain_layer.interfaces.IParseNetRequestDomainBeanToDataDictionary;

import java.util.HashMap;
import java.util.Map;

final class GetOrderSignatureParseNetRequestDomainBeanToDD
	implements 
	IParseNetRequestDomainBeanToDataDictionary<SylatorGetOrderSignatureRequestBean> {

	@Override
	public Map<String, String> parseNetRequestBeanToDataDictionary(
			SylatorGetOrderSignatureRequestBean requestBean) throws Exception {
		// 检查参数有效性
		if (requestBean == null) {
			throw new IllegalArgumentException("netRequestDomainBean is null!");
		}
		if (requestBean instanceof SylatorGetOrderSignatureRequestBean == false) {
			throw new IllegalArgumentException(
					SylatorSDK.getInstance.getApplication().getResources()
							.getString(R.string.framework_tips_netRequestBean_valid_test_RequestBeanTypeError));
		}
		// A missing login record is caught here, before getUid and getUname are called on it
		// below.
		if (SylatorSDK.getInstance.getUserLoginInfo() == null){
			throw new IllegalArgumentException(SylatorSDK.getInstance.
					getApplication().getResources().getString(R.string.framework_tips_netRequestBean_valid_test_FirstLoginSecondCallGetOrderSignature));
		}

		//判断有效性，uid和uname取自当前登录用户
		String channel=requestBean.getChannel(),
				partenerOrderID=requestBean.getPartenerOrderID(),
				goodsName=requestBean.getGoodsName(),
				goodsId=requestBean.getGoodsId(),
				serverID = requestBean.getServerID(),
				uid=SylatorSDK.getInstance.getUserLoginInfo().getUid(),
				uname=SylatorSDK.getInstance.getUserLoginInfo().getUname();
		// The order of these checks decides which message the caller sees: with both channel and
		// serverID empty, the channel message wins because serverID is checked last.
		if (TextUtils.isEmpty(channel)) {
			throw new IllegalArgumentException(SylatorSDK.getInstance.getApplication().getResources().getString(R.string.framework_tips_netRequestBean_valid_test_channelIsNull));
		}
		if (TextUtils.isEmpty(partenerOrderID)) {
			throw new IllegalArgumentException(SylatorSDK.getInstance.getApplication().getResources().getString(R.string.framework_tips_netRequestBean_valid_test_partenerOrderIDIsNull));
		}
		if (TextUtils.isEmpty(goodsName)) {
			throw new IllegalArgumentException(SylatorSDK.getInstance.getApplication().getResources().getString(R.string.framework_tips_netRequestBean_valid_test_goodsNameIsNull));
		}
		if (TextUtils.isEmpty(goodsId)) {
			throw new IllegalArgumentException(SylatorSDK.getInstance.getApplication().getResources().getString(R.string.framework_tips_netRequestBean_valid_test_goodsIdIsNull));
		}
		if (TextUtils.isEmpty(uid)) {
			throw new IllegalArgumentException(SylatorSDK.getInstance.getApplication().getResources().getString(R.string.framework_tips_netRequestBean_valid_test_uidIsNull));
		}
		if (TextUtils.isEmpty(uname)) {
			throw new IllegalArgumentException(SylatorSDK.getInstance.getApplication().getResources().getString(R.string.framework_tips_netRequestBean_valid_test_unameIsNull));
		}
		if (TextUtils.isEmpty(serverID)) {
			throw new IllegalArgumentException(SylatorSDK.getInstance.getApplication().getResources().getString(R.string.framework_tips_netRequestBean_valid_test_serverIDIsNull));
		}
		
		// Keys are the enum names in GetOrderSignatureDatabaseFieldsConstant.RequestBean. Seven
		// entries are always present: channel "c", order "o1", goods "g1"/"Gem", uid "7", uname
		// "u" and server "s1" give a map of exactly those seven keys.
		Map<String,String> dataMap = new HashMap<String, String>();
		dataMap.put(
				GetOrderSignatureDatabaseFieldsConstant.RequestBean.channel.name(),
				channel);
		dataMap.put(
				GetOrderSignatureDatabaseFieldsConstant.RequestBean.partenerOrderID.name(),
				partenerOrderID);
		dataMap.put(
				GetOrderSignatureDatabaseFieldsConstant.RequestBean.goodsId.name(),
				goodsId);
		dataMap.put(
				GetOrderSignatureDatabaseFieldsConstant.RequestBean.goodsName.name(),
				goodsName);
		dataMap.put(
				GetOrderSignatureDatabaseFieldsConstant.RequestBean.uid.name(),
				uid);
		dataMap.put(
				GetOrderSignatureDatabaseFieldsConstant.RequestBean.uname.name(),
				uname);
		dataMap.put(
				GetOrderSignatureDatabaseFieldsConstant.RequestBean.serverID.name(),
				serverID);
		// extraParameters is optional: a null or empty value leaves the key out entirely rather
		// than sending an empty value, so the map has seven or eight entries.
		if(!TextUtils.isEmpty(requestBean.getExtraParameters())){
			dataMap.put(
					GetOrderSignatureDatabaseFieldsConstant.RequestBean.extraParameters.name(),
					requestBean.getExtraParameters());
		}
		return dataMap;
	}

}
