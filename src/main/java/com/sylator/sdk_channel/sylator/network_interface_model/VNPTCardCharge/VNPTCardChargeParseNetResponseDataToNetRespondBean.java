/*
 * Reads transid and amount from the data object of a VNPT card-charge response into a
 * SylatorVNPTCardChargeRespondBean.
 */
package com.sylator.sdk_channel.sylator.network_interface_model.VNPTCardCharge;

import com.sylator.sdk_channel.sylator.network_interface_model.VNPTCardCharge.VNPTCardChargeDatabaseFieldsConstant.RespondBean;
import com.sylator.simple_network_engine.domain_layer.interfaces.IParseNetResponseDataToNetRespondBean;
import com.sylator.simple_network_engine.error_bean.SylatorException;
import com.sylator.toolutils.JSONTools;

import org.json.JSONObject;

/**
 * 将网络返回数据解析为返回实体bean。
 */
public final class VNPTCardChargeParseNetResponseDataToNetRespondBean implements IParseNetResponseDataToNetRespondBean<SylatorVNPTCardChargeRespondBean>{

	public VNPTCardChargeParseNetResponseDataToNetRespondBean() {
		super();
	}

	@Override
	public SylatorVNPTCardChargeRespondBean parseNetResponseDataToNetRespondBean(
			Object netResponseObj) throws SylatorException {
		// This cast sits outside the try block, so a response that is not a JSONObject throws
		// ClassCastException back to the caller.
		JSONObject rootJSONObject = (JSONObject) netResponseObj;
		//获取该网络请求接口所需返回的值
		JSONObject dataJSONObject = JSONTools.optJSONObject(rootJSONObject, "data");
		String transid = null;
		String amount = null;
		// If reading transid throws, both values stay null; if only the amount read fails, the
		// transid already read is kept and amount is reset to null.
		try {
			transid = JSONTools.optString(dataJSONObject, RespondBean.transid.name());
			amount = JSONTools.optString(dataJSONObject, RespondBean.amount.name());
		} catch (Exception e) {
			amount = null;
		}

		// A bean is returned even when both values are null.
		return new SylatorVNPTCardChargeRespondBean(transid,amount);
	}
}
