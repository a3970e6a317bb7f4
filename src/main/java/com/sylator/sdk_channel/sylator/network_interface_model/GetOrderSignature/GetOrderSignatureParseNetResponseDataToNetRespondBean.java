/*
 * Turns the order-signature reply into a result bean by reading the nested "data" object and
 * pulling the sylatorOrderID and payParams strings out of it.
 */
package com.sylator.sdk_channel.sylator.network_interface_model.GetOrderSignature;

import com.sylator.simple_network_engine.domain_layer.interfaces.IParseNetResponseDataToNetRespondBean;
import com.sylator.simple_network_engine.error_bean.SylatorException;
import com.sylator.toolutils.JSONTools;

import org.json.JSONObject;

public final class GetOrderSignatureParseNetResponseDataToNetRespondBean
	implements 
	IParseNetResponseDataToNetRespondBean<SylatorGetOrderSignatureRespondBean>{

	@Override
	public SylatorGetOrderSignatureRespondBean parseNetResponseDataToNetRespondBean(
			Object returnedResult) throws SylatorException {
		// The engine's returned result must be a JSONObject; any other non-null type makes this
		// cast throw ClassCastException.
		JSONObject responseJSONObject = (JSONObject) returnedResult;
		JSONObject dataJSONObject = JSONTools.optJSONObject(responseJSONObject, "data");

		// Both values are read from the data object, not from the top level of the reply, using
		// the RespondBean enum names as keys.
		String sylatorOrderID = JSONTools.optString(dataJSONObject, 
				GetOrderSignatureDatabaseFieldsConstant.RespondBean.sylatorOrderID.name());
		String payParams = JSONTools.optString(dataJSONObject, 
				GetOrderSignatureDatabaseFieldsConstant.RespondBean.payParams.name());
		
		SylatorGetOrderSignatureRespondBean customRespondBean = new SylatorGetOrderSignatureRespondBean(
				sylatorOrderID, 
				payParams);
		
		return customRespondBean;
	}

}
