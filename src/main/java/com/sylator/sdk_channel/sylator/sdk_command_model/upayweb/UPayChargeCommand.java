/*
 * Runs a UPay card-charge request as an SDK command. The request bean already held by the base
 * class goes through the shared network engine. The asynchronous reply returns unchanged through
 * the base class's success or failure path, with no checks, logging or retry added here.
 */
package com.sylator.sdk_channel.sylator.sdk_command_model.upayweb;

import com.sylator.platform_sdk.SDKCommand;
import com.sylator.sdk_channel.sylator.network_interface_model.UPayCardCharge.SylatorUPayCardChargeRequestBean;
import com.sylator.sdk_channel.sylator.network_interface_model.UPayCardCharge.SylatorUPayCardChargeRespondBean;
import com.sylator.simple_network_engine.domain_net_layer.SimpleNetworkEngineSingleton;
import com.sylator.simple_network_engine.domain_net_layer.domain_bean.IRespondBeanAsyncResponseListener;
import com.sylator.simple_network_engine.error_bean.SylatorErrorBean;

public class UPayChargeCommand extends SDKCommand<SylatorUPayCardChargeRequestBean, SylatorUPayCardChargeRespondBean> {

	private final String 		TAG = this.getClass().getSimpleName();


	public UPayChargeCommand() {
		super();
	}

	@Override
	protected void execute() {
		// No fields are checked before sending, so the bean is passed to the engine exactly as the
		// base class holds it.
		SimpleNetworkEngineSingleton.getInstance.requestDomainBean(super.requestBean, new IRespondBeanAsyncResponseListener<SylatorUPayCardChargeRespondBean>(){

			@Override
			public void onSuccess(SylatorUPayCardChargeRespondBean aResponseBean) {
				
				onSdkSuccess(aResponseBean);
			}

			@Override
			public void onFailure(SylatorErrorBean aErrorBean) {
				
				// The class's simple name goes with the error as its tag, so the failure can be
				// traced to this command.
				onSdkFailure(TAG, aErrorBean);
			}
			
		});
	}
}
