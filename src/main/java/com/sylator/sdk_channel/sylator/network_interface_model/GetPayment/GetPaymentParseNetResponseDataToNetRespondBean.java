/*
 * Turns the server's JSON reply into a SylatorGetPaymentRespondBean by reading payType, goodsId
 * and amount from the nested "data" object.
 */
package com.sylator.sdk_channel.sylator.network_interface_model.GetPayment;

import com.sylator.simple_network_engine.domain_layer.interfaces.IParseNetResponseDataToNetRespondBean;
import com.sylator.simple_network_engine.error_bean.SylatorException;
import com.sylator.toolutils.JSONTools;

import org.json.JSONObject;

public final class GetPaymentParseNetResponseDataToNetRespondBean implements
        IParseNetResponseDataToNetRespondBean<SylatorGetPaymentRespondBean> {

    @Override
    public SylatorGetPaymentRespondBean parseNetResponseDataToNetRespondBean(
            Object serverResponseData) throws SylatorException{
        // Throws ClassCastException if the response is anything other than a JSONObject.
        JSONObject response = (JSONObject) serverResponseData;
        JSONObject data = JSONTools.optJSONObject(response,"data");
        String payType = null;
        String goodsId = null;
        String amount = null;
        // Any exception from the lookups is swallowed, so fields not yet reached stay null and a
        // bean is still returned. For example, a failure on goodsId leaves both goodsId and amount
        // null.
        try {
            payType = JSONTools.optString(data, GetPaymentFieldsConstant.RespondBean.payType.name());
            goodsId = JSONTools.optString(data, GetPaymentFieldsConstant.RespondBean.goodsId.name());
            amount = JSONTools.optString(data, GetPaymentFieldsConstant.RespondBean.amount.name());
        } catch (Exception e) {
        }
        return new SylatorGetPaymentRespondBean(payType,goodsId,amount);
    }
}
