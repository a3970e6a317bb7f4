/*
 * Immutable result of a card charge, holding the transid and amount strings read from the reply's
 * data object. Either may be null when reading failed, and toString shows only transid.
 */
package com.sylator.sdk_channel.sylator.network_interface_model.MyCardCharge;

import com.sylator.platform_sdk.SylatorBaseModel;

public final class SylatorMyCardChargeRespondBean extends SylatorBaseModel {

    private final String transid;
    private final String amount;

    public SylatorMyCardChargeRespondBean(String transid, String amount) {
        super();
        this.transid = transid;
        this.amount = amount;
    }

    public String getAmount() {
        return amount;
    }

    public String getTransid() {
        return transid;
    }

    @Override
    public String toString() {
        return "SylatorMyCardChargeRespondBean [transid=" + transid + "]";
    }
}
