/*
 * Reads the card-charge reply, which is passed in as a JSONObject, and copies transid and amount
 * from its nested data object into a new SylatorMyCardChargeRespondBean.
 */
package com.sylator.sdk_channel.sylator.network_interface_model.MyCardCharge;

import com.sylator.simple_network_engine.domain_layer.interfaces.IParseNetResponseDataToNetRespondBean;
import com.sylator.simple_network_engine.error_bean.SylatorException;
import com.sylator.toolutils.JSONTools;

import org.json.JSONObject;

public final class MyCardChargeParseNetResponseDataToNetRespondBean implements
        IParseNetResponseDataToNetRespondBean<SylatorMyCardChargeRespondBean> {

    @Override
    public SylatorMyCardChargeRespondBean parseNetResponseDataToNetRespondBean(Object data) throws SylatorException {

        // data为json数据
        JSONObject jsonObject = (JSONObject) data;
        // The cast above sits outside the try block, so an argument that is not a JSONObject
        // throws ClassCastException instead of yielding null fields.
        JSONObject dataobj = JSONTools.optJSONObject(jsonObject, "data");

        String transid = null;
        String amount = null;

        // Any failure while reading is swallowed, so a bad body yields a bean with null fields and
        // no SylatorException.
        try {
            transid = JSONTools.optString(dataobj, MyCardChargeDatabaseFieldsConstant.RespondBean.transid.name());
            amount = JSONTools.optString(dataobj, MyCardChargeDatabaseFieldsConstant.RespondBean.amount.name());

        } catch (Exception e) {
        }
        // Neither value is checked here, so callers must handle a null or empty transid and
        // amount.
        return new SylatorMyCardChargeRespondBean(transid, amount);
    }
}
