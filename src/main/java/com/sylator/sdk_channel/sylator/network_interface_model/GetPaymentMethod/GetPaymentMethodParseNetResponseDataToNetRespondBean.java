/*
 * Extracts the single payment method string from the "data" object of the server's JSON reply into
 * a SylatorGetPaymentMethodRespondBean.
 */
package com.sylator.sdk_channel.sylator.network_interface_model.GetPaymentMethod;

import com.sylator.simple_network_engine.domain_layer.interfaces.IParseNetResponseDataToNetRespondBean;
import com.sylator.simple_network_engine.error_bean.SylatorException;
import com.sylator.toolutils.JSONTools;

import org.json.JSONObject;

public final class GetPaymentMethodParseNetResponseDataToNetRespondBean implements
        IParseNetResponseDataToNetRespondBean<SylatorGetPaymentMethodRespondBean> {

    @Override
    public SylatorGetPaymentMethodRespondBean parseNetResponseDataToNetRespondBean(
            Object serverResponseData) throws SylatorException{
        // The response must be a JSONObject, or the cast throws ClassCastException.
        JSONObject response = (JSONObject) serverResponseData;
        JSONObject data = JSONTools.optJSONObject(response,"data");
        String method = null;
        // A lookup failure is swallowed and method stays null; a bean is returned either way.
        try {
            method = JSONTools.optString(data, GetPaymentMethodFieldsConstant.RespondBean.method.name());
        } catch (Exception e) {
        }
        return new SylatorGetPaymentMethodRespondBean(method);
    }
}
