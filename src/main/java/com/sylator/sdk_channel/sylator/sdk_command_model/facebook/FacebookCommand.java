/*
 * Starts Facebook login by putting itself in the static FBActivity.facebookCommand field and then
 * launching FBActivity.
 */
package com.sylator.sdk_channel.sylator.sdk_command_model.facebook;

import android.content.Intent;

import com.sylator.platform_sdk.SDKCommand;
import com.sylator.sdk_channel.sylator.network_interface_model.login.SylatorLoginRespondBean;
import com.sylator.toolutils.DebugLog;

/**
 * Facebook 登录指令: 打开 FBActivity, 由它通过 facebookCommand 回报登录结果
 */
public class FacebookCommand extends SDKCommand<SylatorFacebookLoginRequestBean, SylatorLoginRespondBean> {
	private final String TAG = getClass().getSimpleName();

	@Override
	protected void execute() {
		DebugLog.i(TAG, "<----------------          开始执行 \"Facebook登录\" 指令         --------------->");
		// Set before startActivity so the field already holds this command when the activity
		// starts; a later login replaces it.
		FBActivity.facebookCommand = this;
		Intent intent = new Intent(context, FBActivity.class);
		// NEW_TASK lets the launch work from a non-Activity context such as the application.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}
}
