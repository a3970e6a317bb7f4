/*
 * Starts the native login command. If login info is stored, it verifies that login with the server
 * and opens AccountDialog on the transit view with the server's message. If verify fails, or
 * nothing is stored, it opens the dialog on the login view. The command passes itself to the
 * dialog, which reports the final success or failure.
 */
package com.sylator.sdk_channel.sylator.sdk_command_model.native_login;

import com.sylator.platform_sdk.SylatorSDK;
import com.sylator.platform_sdk.SDKCommand;
import com.sylator.sdk_channel.sylator.network_interface_model.UserVerify.SylatorUserVerifyRequestBean;
import com.sylator.sdk_channel.sylator.network_interface_model.UserVerify.SylatorUserVerifyRespondBean;
import com.sylator.sdk_channel.sylator.network_interface_model.login.SylatorLoginRespondBean;
import com.sylator.simple_network_engine.domain_net_layer.domain_bean.IRespondBeanAsyncResponseListener;
import com.sylator.simple_network_engine.error_bean.SylatorErrorBean;
import com.sylator.toolutils.DebugLog;

public class NativeLoginCommand extends SDKCommand<SylatorNativeLoginRequestBean, SylatorLoginRespondBean>{
	private final String TAG = this.getClass().getSimpleName();

	@Override
	protected void execute() {

		DebugLog.i(TAG, "<----------------          开始执行 \"激活统一登录界面\" 指令         --------------->");
	
		// With no stored login, the dialog opens on the login view (showLoginView true).
		if (SylatorSDK.getInstance.getUserLoginInfo() != null) {
			// Verify uses the same four values as AccountDialog.requestUserVerify, with no
			// progress dialog shown.
			SylatorUserVerifyRequestBean requestBean = new SylatorUserVerifyRequestBean(SylatorSDK.getInstance.getSdkParams().getProductId(),
					SylatorSDK.getInstance.getUserLoginInfo().getUid(), SylatorSDK.getInstance
							.getUserLoginInfo().getUname(),SylatorSDK.getInstance.getUserLoginInfo().getToken());
			SylatorSDK.getInstance.requestCommand(context, requestBean,
					new IRespondBeanAsyncResponseListener<SylatorUserVerifyRespondBean>() {

						@Override
						public void onSuccess(SylatorUserVerifyRespondBean respondBean) {
							(new AccountDialog(context, NativeLoginCommand.this, false, respondBean.getMessage())).show();
						}

						// A failed verify is not reported to the caller here; the user is sent to
						// the login view instead.
						@Override
						public void onFailure(SylatorErrorBean errorBean) {
							(new AccountDialog(context, NativeLoginCommand.this, true, null)).show();
						}
					});
		} else {
			(new AccountDialog(context,NativeLoginCommand.this, true, null)).show();
		}
	}

	
}
