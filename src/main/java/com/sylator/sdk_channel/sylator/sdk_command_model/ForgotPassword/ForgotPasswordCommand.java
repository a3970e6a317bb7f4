/*
 * Runs the forgot-password command. execute first rejects, locally, a username that contains
 * characters outside the allowed set. Otherwise it hands the request bean to the shared network
 * engine and relays the engine's asynchronous result through the SDKCommand hooks onSdkSuccess or
 * onSdkFailure.
 */
package com.sylator.sdk_channel.sylator.sdk_command_model.ForgotPassword;

import com.sylator.platform_sdk.SDKCommand;
import com.sylator.sdk_channel.sylator.network_interface_model.ForgotPassword.SylatorForgotPasswordRequestBean;
import com.sylator.sdk_channel.sylator.network_interface_model.ForgotPassword.SylatorForgotPasswordRespondBean;
import com.sylator.simple_network_engine.domain_net_layer.SimpleNetworkEngineSingleton;
import com.sylator.simple_network_engine.domain_net_layer.domain_bean.IRespondBeanAsyncResponseListener;
import com.sylator.simple_network_engine.error_bean.SylatorErrorBean;
import com.sylator.simple_network_engine.error_bean.SylatorErrorCodeEnum;
import com.sylator.toolutils.DebugLog;
import com.sylator.toolutils.ToolsFunctionForThisProgect;

/**
 * "找回密码"逻辑处理层
 */
public class ForgotPasswordCommand extends SDKCommand<SylatorForgotPasswordRequestBean, SylatorForgotPasswordRespondBean> {

    /**
     * Local class log tag
     */
    private final String TAG = this.getClass().getSimpleName();

    @Override
    protected void execute() {

        DebugLog.i(TAG, "<----------------          开始执行 \"找回密码\" 指令         --------------->");

        // 判断用户名中是否含有特殊字符，有 返回失败！
        SylatorErrorBean errorBean = new SylatorErrorBean(SylatorErrorCodeEnum.kErrorCodeEnum_User_Illegal_Character_Error.getCode(), SylatorErrorCodeEnum.kErrorCodeEnum_User_Illegal_Character_Error.getMessage());

        // The error bean above is built on every call but reported only here. Returning stops the
        // request from being sent, so a rejected username never reaches the network.
        if (!ToolsFunctionForThisProgect.hasOnlyAllowedCharacters(requestBean.getUsername())) {

            onSdkFailure(TAG, errorBean);
            return;
        }

        // The engine calls this listener later. Its callbacks forward the typed respond bean, or
        // the engine's error, to the command's own result hooks, and failures are tagged with this
        // class's name.
        SimpleNetworkEngineSingleton.getInstance.requestDomainBean(requestBean, new IRespondBeanAsyncResponseListener<SylatorForgotPasswordRespondBean>() {
            @Override
            public void onSuccess(SylatorForgotPasswordRespondBean successBean) {
                onSdkSuccess(successBean);
            }

            @Override
            public void onFailure(SylatorErrorBean errorBean) {
                onSdkFailure(TAG, errorBean);
            }
        });
    }
}
