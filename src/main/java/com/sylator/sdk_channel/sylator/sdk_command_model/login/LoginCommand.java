/*
 * Checks that the password and the username contain only allowed characters before any network
 * call. If either check fails, the command reports an illegal-character error and sends no
 * request. Otherwise it sends the login request through the network engine and passes the engine's
 * success or failure straight to onSdkSuccess or onSdkFailure.
 */
package com.sylator.sdk_channel.sylator.sdk_command_model.login;

import com.sylator.platform_sdk.SDKCommand;
import com.sylator.sdk_channel.sylator.network_interface_model.login.SylatorLoginRequestBean;
import com.sylator.sdk_channel.sylator.network_interface_model.login.SylatorLoginRespondBean;
import com.sylator.simple_network_engine.domain_net_layer.SimpleNetworkEngineSingleton;
import com.sylator.simple_network_engine.domain_net_layer.domain_bean.IRespondBeanAsyncResponseListener;
import com.sylator.simple_network_engine.error_bean.SylatorErrorBean;
import com.sylator.simple_network_engine.error_bean.SylatorErrorCodeEnum;
import com.sylator.toolutils.DebugLog;
import com.sylator.toolutils.ToolsFunctionForThisProgect;

public class LoginCommand extends SDKCommand<SylatorLoginRequestBean, SylatorLoginRespondBean> {
    private final String TAG = getClass().getSimpleName();

    @Override
    protected void execute() {
        DebugLog.i(TAG, "<----------------          开始执行 \"登录\" 指令         --------------->");
        // One error bean is built before the checks and is reused by both rejection branches.
        SylatorErrorBean errorBean = new SylatorErrorBean(SylatorErrorCodeEnum.kErrorCodeEnum_User_Illegal_Character_Error.getCode(), SylatorErrorCodeEnum.kErrorCodeEnum_User_Illegal_Character_Error.getMessage());
        // A false result from hasOnlyAllowedCharacters is treated as a failure here, so the login
        // request is sent only when both fields return true.
        if(!ToolsFunctionForThisProgect.hasOnlyAllowedCharacters(requestBean.getPassword())){
            onSdkFailure(TAG,errorBean);
        }else if (! ToolsFunctionForThisProgect.hasOnlyAllowedCharacters(requestBean.getUsername())) {
            onSdkFailure(TAG, errorBean);
        } else {
            // This branch is reached only after both checks pass.
            SimpleNetworkEngineSingleton.getInstance.requestDomainBean(requestBean, new IRespondBeanAsyncResponseListener<SylatorLoginRespondBean>() {
                @Override
                public void onSuccess(SylatorLoginRespondBean respondBean) {
                    onSdkSuccess(respondBean);
                }

                @Override
                public void onFailure(SylatorErrorBean errorBean) {
                    onSdkFailure(TAG, errorBean);
                }

            });
        }
    }
}
