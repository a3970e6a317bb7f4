/*
 * Empty result of a log request with no fields; its XML and JSON forms come unchanged from
 * SylatorBaseModel.
 */
package com.sylator.sdk_channel.sylator.network_interface_model.Log;

import com.sylator.platform_sdk.SylatorBaseModel;

import org.json.JSONObject;

public final class SylatorLogRespondBean extends SylatorBaseModel
{

	@Override
	public String toXMLString()
	{
		return super.toXMLString();
	}

	@Override
	public JSONObject toJSONObject()
	{
		return super.toJSONObject();
	}

	@Override
	public String toString()
	{
		return "SylatorGetPaymentRespondBean]";
	}

	
}
