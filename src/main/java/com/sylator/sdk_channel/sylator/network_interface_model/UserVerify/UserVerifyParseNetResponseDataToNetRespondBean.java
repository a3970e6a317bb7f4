/*
 * Builds a SylatorUserVerifyRespondBean from the engine's response object, reading only
 * data.message. For example, a response of {"data":{"message":"ok"}} gives a message of "ok".
 */
package com.sylator.sdk_channel.sylator.network_interface_model.UserVerify;

import com.sylator.sdk_channel.sylator.network_interface_model.UserVerify.UserVerifyFieldsConstant.RespondBean;
import com.sylator.simple_network_engine.domain_layer.interfaces.IParseNetResponseDataToNetRespondBean;
import com.sylator.simple_network_engine.error_bean.SylatorException;
import com.sylator.toolutils.JSONTools;

import org.json.JSONObject;

/**
 * 将网络返回数据解析为返回实体bean。
 */
public final class UserVerifyParseNetResponseDataToNetRespondBean implements IParseNetResponseDataToNetRespondBean<SylatorUserVerifyRespondBean>{

	public UserVerifyParseNetResponseDataToNetRespondBean() {
		super();
	}

	@Override
	public SylatorUserVerifyRespondBean parseNetResponseDataToNetRespondBean(
			Object netResponseObj) throws SylatorException {
		//获取该网络请求接口所需返回的值
		JSONObject dataJSONObject = null;
		// Any exception here is swallowed, including a ClassCastException when the response is not
		// a JSONObject, so the data object stays null.
		try {
			dataJSONObject = JSONTools.optJSONObject((JSONObject) netResponseObj, "data");
		} catch (Exception e) {
		}
		
		String message = null;
		// Without a data object, message stays null and a bean is still returned; this method does
		// not itself throw to report a missing field.
		if (dataJSONObject != null) {
			message = JSONTools.optString(dataJSONObject, RespondBean.message.name());
		}
			
		//fill data
		return new SylatorUserVerifyRespondBean(message);
	}
}
