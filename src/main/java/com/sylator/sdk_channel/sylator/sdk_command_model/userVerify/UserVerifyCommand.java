/*
 * Verifies a user by sending the verification request held by the base class straight to the
 * shared network engine, after logging the start. The engine's reply or error is passed back
 * unchanged through the base class's success and failure callbacks, with no dialog or other
 * command involved.
 */
package com.sylator.sdk_channel.sylator.sdk_command_model.userVerify;

import com.sylator.platform_sdk.SDKCommand;
import com.sylator.sdk_channel.sylator.network_interface_model.UserVerify.SylatorUserVerifyRequestBean;
import com.sylator.sdk_channel.sylator.network_interface_model.UserVerify.SylatorUserVerifyRespondBean;
import com.sylator.simple_network_engine.domain_net_layer.SimpleNetworkEngineSingleton;
import com.sylator.simple_network_engine.domain_net_layer.domain_bean.IRespondBeanAsyncResponseListener;
import com.sylator.simple_network_engine.error_bean.SylatorErrorBean;
import com.sylator.toolutils.DebugLog;

/**
 * @Description: 用户验证指令
 */
public class UserVerifyCommand extends SDKCommand<SylatorUserVerifyRequestBean, SylatorUserVerifyRespondBean> {
	
	private final String 		TAG = this.getClass().getSimpleName();
	
	public UserVerifyCommand() {
		super();
	}

	@Override
	protected void execute(){

		DebugLog.i(TAG, "<----------------          开始执行 \"用户验证\" 指令         --------------->");
		
		// The outcome comes only through this listener, which forwards it to onSdkSuccess or
		// onSdkFailure. execute() itself returns nothing.
		SimpleNetworkEngineSingleton.getInstance.requestDomainBean(super.requestBean, new IRespondBeanAsyncResponseListener<SylatorUserVerifyRespondBean>() {

			@Override
			public void onSuccess(SylatorUserVerifyRespondBean aResponseBean) {
				onSdkSuccess(aResponseBean);
			}

			@Override
			public void onFailure(SylatorErrorBean aErrorBean) {
				// The error bean is passed on untouched, tagged with this class's simple name.
				onSdkFailure(TAG, aErrorBean);
			}

		});
		
	}
	
	
}
