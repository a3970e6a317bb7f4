/*
 * Holds the action string taken from the role-change response. The field is final and set only in
 * the constructor. XML and JSON conversion are left to SylatorBaseModel, and toString returns
 * fixed text that does not include action.
 */
package com.sylator.sdk_channel.sylator.network_interface_model.RoleLevelChanged;

import com.sylator.platform_sdk.SylatorBaseModel;

import org.json.JSONObject;

public final class SylatorRoleChangedRespondBean extends SylatorBaseModel {
    private final String action;

    public SylatorRoleChangedRespondBean(String action) {
        this.action = action;
    }

    public String getAction() {
        return action;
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
