/*
 * Turns the server's JSON reply for a Pin card charge into a respond bean by reading transid and
 * amount from its "data" object.
 */
package com.sylator.sdk_channel.sylator.network_interface_model.UPayCardCharge;

import com.sylator.simple_network_engine.domain_layer.interfaces.IParseNetResponseDataToNetRespondBean;
import com.sylator.simple_network_engine.error_bean.SylatorException;
import com.sylator.toolutils.JSONTools;

import org.json.JSONObject;

/**
 * Pin卡充值
 */
public final class UPayCardChargeParseNetResponseDataToNetRespondBean implements IParseNetResponseDataToNetRespondBean<SylatorUPayCardChargeRespondBean>{

	@Override
	public SylatorUPayCardChargeRespondBean parseNetResponseDataToNetRespondBean(
			Object netResponseData) throws SylatorException {
		// The engine's response data is cast to JSONObject here, so a value of any other type
		// throws ClassCastException before parsing starts.
		JSONObject dataObj = JSONTools.optJSONObject((JSONObject) netResponseData, "data");
		
		String transid = null;
		String amount = null;
		
		try {
			transid = JSONTools.optString(dataObj, UPayCardChargeDatabaseFieldsConstant.RespondBean.transid.name());
			amount = JSONTools.optString(dataObj, UPayCardChargeDatabaseFieldsConstant.RespondBean.amount.name());
		} catch (Exception e) {
			//解析失败时未取到的字段保持为null
		}
		
		// A bean is returned even when neither field was read, so callers must handle null values.
		return new SylatorUPayCardChargeRespondBean(transid,amount);
	}

}
