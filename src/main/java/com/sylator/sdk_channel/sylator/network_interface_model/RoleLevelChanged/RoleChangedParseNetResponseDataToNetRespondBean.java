/*
 * Reads the action value out of the "data" object in the role-change response and wraps it in a
 * SylatorRoleChangedRespondBean.
 */
package com.sylator.sdk_channel.sylator.network_interface_model.RoleLevelChanged;

import com.sylator.simple_network_engine.domain_layer.interfaces.IParseNetResponseDataToNetRespondBean;
import com.sylator.simple_network_engine.error_bean.SylatorException;
import com.sylator.toolutils.JSONTools;

import org.json.JSONObject;

public final class RoleChangedParseNetResponseDataToNetRespondBean implements IParseNetResponseDataToNetRespondBean<SylatorRoleChangedRespondBean> {

    @Override
    public SylatorRoleChangedRespondBean parseNetResponseDataToNetRespondBean(Object data) throws SylatorException {
        // data:{"action":0}
        JSONObject jDataObj = JSONTools.optJSONObject((JSONObject) data, "data");
        String action = JSONTools.optString(jDataObj, RoleChangedFieldsConstant.RespondBean.action.name());
        // When JSONTools returns null, action falls back to "0", so the bean it builds never holds
        // a null action.
        if (action == null) {
            action = "0";
        }
        return new SylatorRoleChangedRespondBean(action);
    }
}
