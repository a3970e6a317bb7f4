/*
 * Sends its request bean straight to SimpleNetworkEngineSingleton and relays the outcome: the
 * charge response goes unchanged to onSdkSuccess, and any error bean goes to onSdkFailure. Unlike
 * the sibling commands, it requests no order signature and does not go through
 * SylatorSDK.requestCommand.
 */
package com.sylator.sdk_channel.sylator.sdk_command_model.mycard;

import com.sylator.platform_sdk.SDKCommand;
import com.sylator.sdk_channel.sylator.network_interface_model.MyCardCharge.SylatorMyCardChargeRequestBean;
import com.sylator.sdk_channel.sylator.network_interface_model.MyCardCharge.SylatorMyCardChargeRespondBean;
import com.sylator.simple_network_engine.domain_net_layer.SimpleNetworkEngineSingleton;
import com.sylator.simple_network_engine.domain_net_layer.domain_bean.IRespondBeanAsyncResponseListener;
import com.sylator.simple_network_engine.error_bean.SylatorErrorBean;

public class MycardChargeCommand extends	SDKCommand<SylatorMyCardChargeRequestBean, SylatorMyCardChargeRespondBean> {

	private final String TAG = getClass().getSimpleName();

	@Override
	protected void execute() {
		// execute 执行命令，检查sdk环境,传入参数,然后处理返回结果

		SimpleNetworkEngineSingleton.getInstance.requestDomainBean(requestBean, new IRespondBeanAsyncResponseListener<SylatorMyCardChargeRespondBean>() {
			@Override
			public void onSuccess(SylatorMyCardChargeRespondBean result) {
				// The response bean is passed through as received, with no fields checked or
				// changed.
				onSdkSuccess(result);
			}

			@Override
			public void onFailure(SylatorErrorBean e) {
				onSdkFailure(TAG,e);
			}
		});
	}

}
