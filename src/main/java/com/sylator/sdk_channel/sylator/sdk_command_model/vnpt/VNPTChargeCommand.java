/*
 * Runs a VNPT card-charge request as an SDK command. It sends the charge bean held by the base
 * class through the shared network engine and returns the engine's reply or error unchanged
 * through the base class's success and failure callbacks. It does no validation, logging or
 * retrying of its own.
 */
package com.sylator.sdk_channel.sylator.sdk_command_model.vnpt;

import com.sylator.platform_sdk.SDKCommand;
import com.sylator.sdk_channel.sylator.network_interface_model.VNPTCardCharge.SylatorVNPTCardChargeRequestBean;
import com.sylator.sdk_channel.sylator.network_interface_model.VNPTCardCharge.SylatorVNPTCardChargeRespondBean;
import com.sylator.simple_network_engine.domain_net_layer.SimpleNetworkEngineSingleton;
import com.sylator.simple_network_engine.domain_net_layer.domain_bean.IRespondBeanAsyncResponseListener;
import com.sylator.simple_network_engine.error_bean.SylatorErrorBean;

public class VNPTChargeCommand extends SDKCommand<SylatorVNPTCardChargeRequestBean, SylatorVNPTCardChargeRespondBean> {

	private final String 	TAG = this.getClass().getSimpleName();


    public VNPTChargeCommand() {
        super();
    }

    @Override
    protected void execute() {
        // The bean is sent exactly as stored by the base class, with no local check of its serial,
        // PIN or telco fields.
        SimpleNetworkEngineSingleton.getInstance.requestDomainBean(super.requestBean, new IRespondBeanAsyncResponseListener<SylatorVNPTCardChargeRespondBean>(){

            @Override
            public void onSuccess(SylatorVNPTCardChargeRespondBean aResponseBean) {

                onSdkSuccess(aResponseBean);
            }

            @Override
            public void onFailure(SylatorErrorBean aErrorBean) {

                // The failure carries this class's simple name as its tag so it can be traced to
                // the VNPT charge step.
                onSdkFailure(TAG, aErrorBean);
            }

        });
    }
}
