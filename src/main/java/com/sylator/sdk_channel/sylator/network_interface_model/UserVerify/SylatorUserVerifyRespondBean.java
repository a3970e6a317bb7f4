/*
 * Carries the result of a user-verify call: the single message read from the response's data
 * object. XML and JSON output are handed unchanged to SylatorBaseModel, and message may be null
 * when the response had no data.
 */
package com.sylator.sdk_channel.sylator.network_interface_model.UserVerify;

import com.sylator.platform_sdk.SylatorBaseModel;

import org.json.JSONObject;

/**
 * 数据请求逻辑实体bean
 */
public final class SylatorUserVerifyRespondBean extends SylatorBaseModel{
	private final String message;

	public SylatorUserVerifyRespondBean(String message) {
		super();
		this.message = message;
	}

	public String getMessage() {
		return message;
	}
	@Override
	public String toXMLString() {
		return super.toXMLString();
	}
	@Override
	public JSONObject toJSONObject() {
		return super.toJSONObject();
	}
	
	@Override
	public String toString() {
		return "SylatorGetPaymentRespondBean]";
	}
}
