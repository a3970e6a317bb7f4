/*
 * Logs out locally by clearing the user SylatorSDK stores and then reporting success with a null
 * result, without any server call.
 */
package com.sylator.sdk_channel.sylator.sdk_command_model.logout;

import com.sylator.platform_sdk.SDKCommand;
import com.sylator.platform_sdk.SylatorSDK;
import com.sylator.toolutils.DebugLog;

/**
 * 注销指令: 清除保存的登录用户并通知成功
 */
public class LogoutCommand extends SDKCommand<SylatorLogoutRequestBean, Object> {
	private final String TAG = getClass().getSimpleName();

	@Override
	protected void execute() {
		DebugLog.i(TAG, "<----------------          开始执行 \"注销\" 指令         --------------->");
		// Cleared before onSdkSuccess so the listener already sees no logged-in user.
		SylatorSDK.getInstance.setUserLoginInfo(null);
		onSdkSuccess(null);
	}
}
