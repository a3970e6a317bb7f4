/*
 * Carries the outcome of a VNPT card charge: the transaction id and the amount read from the
 * response's data object. Both are final, and either may be null when the parser could not read
 * it.
 */
package com.sylator.sdk_channel.sylator.network_interface_model.VNPTCardCharge;

import com.sylator.platform_sdk.SylatorBaseModel;

/**
 * 数据请求逻辑实体bean
 */
public final class SylatorVNPTCardChargeRespondBean extends SylatorBaseModel{
	private final String transid;
	private final String amount;
	
	public SylatorVNPTCardChargeRespondBean(String transid, String amount) {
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
