/*
 * Registers a new account. execute checks the password, then the email, then the user name against
 * the allowed character set, and stops with an illegal-character error at the first field that
 * fails. If all three pass, it sends the request to the shared network engine. The response is
 * typed as the login respond bean, and the engine's asynchronous result goes to onSdkSuccess or
 * onSdkFailure.
 */
package com.sylator.sdk_channel.sylator.sdk_command_model.Register;

import com.sylator.platform_sdk.SDKCommand;
import com.sylator.sdk_channel.sylator.network_interface_model.Register.SylatorRegisterRequestBean;
import com.sylator.sdk_channel.sylator.network_interface_model.login.SylatorLoginRespondBean;
import com.sylator.simple_network_engine.domain_net_layer.SimpleNetworkEngineSingleton;
import com.sylator.simple_network_engine.domain_net_layer.domain_bean.IRespondBeanAsyncResponseListener;
import com.sylator.simple_network_engine.error_bean.SylatorErrorBean;
import com.sylator.simple_network_engine.error_bean.SylatorErrorCodeEnum;
import com.sylator.toolutils.DebugLog;
import com.sylator.toolutils.ToolsFunctionForThisProgect;

/**
 * "注册"逻辑处理层
 */
public class RegisterCommand extends SDKCommand<SylatorRegisterRequestBean, SylatorLoginRespondBean> {

    /**
     * Local class log tag
     */
    private final String TAG = this.getClass().getSimpleName();

    @Override
    protected void execute() {

        DebugLog.i(TAG, "<----------------          开始执行 \"注册\" 指令         --------------->");

        // 判断密码、邮箱、用户名中是否含有特殊字符，有 返回注册失败！
        SylatorErrorBean errorBean = new SylatorErrorBean(SylatorErrorCodeEnum.kErrorCodeEnum_User_Illegal_Character_Error.getCode(), SylatorErrorCodeEnum.kErrorCodeEnum_User_Illegal_Character_Error.getMessage());

        // All three checks report the same error bean, so the caller gets the same code and
        // message whichever field was rejected. For example, a valid password with a bad email
        // fails at the second check and yields that identical error.
        if (!ToolsFunctionForThisProgect.hasOnlyAllowedCharacters(requestBean.getPassword())) {
            onSdkFailure(TAG, errorBean);

            return;
        } else if (!ToolsFunctionForThisProgect.hasOnlyAllowedCharacters(requestBean.getEmail())) {
            onSdkFailure(TAG, errorBean);

            return;
        } else if (!ToolsFunctionForThisProgect.hasOnlyAllowedCharacters(requestBean.getUserName())) {
            onSdkFailure(TAG, errorBean);

            return;
        }

        // 发起"注册"请求
        SimpleNetworkEngineSingleton.getInstance.requestDomainBean(requestBean, new IRespondBeanAsyncResponseListener<SylatorLoginRespondBean>() {

            @Override
            public void onFailure(SylatorErrorBean errorBean) {
                onSdkFailure(TAG, errorBean);
            }

            @Override
            public void onSuccess(SylatorLoginRespondBean successBean) {
                // Success delivers the login respond bean, so a completed registration yields data
                // of the same type as a login.
                onSdkSuccess(successBean);
            }
        });
    }
}
