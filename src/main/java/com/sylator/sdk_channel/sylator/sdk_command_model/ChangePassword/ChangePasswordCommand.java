/*
 * Runs the change-password command. It first checks that the new password, then the old one,
 * contains only allowed characters, and fails the command with an illegal-character error, without
 * any network call, if either does not. Otherwise it hands the inherited requestBean to the shared
 * network engine and forwards the asynchronous success or failure to onSdkSuccess or onSdkFailure.
 */
package com.sylator.sdk_channel.sylator.sdk_command_model.ChangePassword;

import com.sylator.platform_sdk.SDKCommand;
import com.sylator.sdk_channel.sylator.network_interface_model.ChangePassword.SylatorChangePasswordRequestBean;
import com.sylator.sdk_channel.sylator.network_interface_model.ChangePassword.SylatorChangePasswordRespondBean;
import com.sylator.simple_network_engine.domain_net_layer.SimpleNetworkEngineSingleton;
import com.sylator.simple_network_engine.domain_net_layer.domain_bean.IRespondBeanAsyncResponseListener;
import com.sylator.simple_network_engine.error_bean.SylatorErrorBean;
import com.sylator.simple_network_engine.error_bean.SylatorErrorCodeEnum;
import com.sylator.toolutils.DebugLog;
import com.sylator.toolutils.ToolsFunctionForThisProgect;

/**
 * 修改密码指令类.
 *
 */
public class ChangePasswordCommand extends SDKCommand<SylatorChangePasswordRequestBean , SylatorChangePasswordRespondBean>
{
    /**
     * Taken from the runtime class, so a subclass logs under its own name.
     */
    private final String TAG = getClass().getSimpleName();

    @Override
    protected void execute()
    {
        DebugLog.i(TAG, "<----------------          开始执行 \"修改密码\" 指令         --------------->");

        // 判断密码里面是否存在非法字符
        SylatorErrorBean errorBean = new SylatorErrorBean( SylatorErrorCodeEnum.kErrorCodeEnum_User_Illegal_Character_Error.getCode() , SylatorErrorCodeEnum.kErrorCodeEnum_User_Illegal_Character_Error.getMessage() );

        if (!ToolsFunctionForThisProgect.hasOnlyAllowedCharacters( requestBean.getNewpassword() )){
            onSdkFailure(TAG, errorBean);
            return;
        }

        // Reached only when the new password passed. The return after each failure keeps the
        // request from being sent.
        if (!ToolsFunctionForThisProgect.hasOnlyAllowedCharacters( requestBean.getOldpassword() )){
            onSdkFailure(TAG, errorBean);
            return;
        }



        SimpleNetworkEngineSingleton.getInstance.requestDomainBean(requestBean, new IRespondBeanAsyncResponseListener<SylatorChangePasswordRespondBean>() {
            @Override
            public void onSuccess(SylatorChangePasswordRespondBean respondBean) {
                onSdkSuccess(respondBean);
            }

            @Override
            public void onFailure(SylatorErrorBean errorBean) {
                onSdkFailure(TAG, errorBean);
            }
        });
    }
}
