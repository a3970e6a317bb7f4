/*
 * Binds a trial account to a formal account. It first checks the email, formal password and formal
 * username locally for allowed characters, and sends requestBean through the shared network engine
 * only if all three pass. A failed local check reports the illegal-character error without any
 * network call. The server's success or error is passed to onSdkSuccess or onSdkFailure unchanged.
 */
package com.sylator.sdk_channel.sylator.sdk_command_model.TryGameUserBind;

import com.sylator.platform_sdk.SDKCommand;
import com.sylator.sdk_channel.sylator.network_interface_model.TryGameUserBind.SylatorTryGameUserBindRequestBean;
import com.sylator.sdk_channel.sylator.network_interface_model.login.SylatorLoginRespondBean;
import com.sylator.simple_network_engine.domain_net_layer.SimpleNetworkEngineSingleton;
import com.sylator.simple_network_engine.domain_net_layer.domain_bean.IRespondBeanAsyncResponseListener;
import com.sylator.simple_network_engine.error_bean.SylatorErrorBean;
import com.sylator.simple_network_engine.error_bean.SylatorErrorCodeEnum;
import com.sylator.toolutils.DebugLog;
import com.sylator.toolutils.ToolsFunctionForThisProgect;

/**
 * 试玩用户绑定正式账号
 */
public class TryGameUserBindCommand extends SDKCommand<SylatorTryGameUserBindRequestBean, SylatorLoginRespondBean> {

    private final String TAG = this.getClass().getSimpleName();

    @Override
    protected void execute() {
        DebugLog.i(TAG, "<----------------          开始执行 \"绑定账号\" 指令         --------------->");

        // The illegal-character error is built before any check runs, but it is used only by the
        // early exit below.
        SylatorErrorBean errorBean = new SylatorErrorBean(SylatorErrorCodeEnum.kErrorCodeEnum_User_Illegal_Character_Error.getCode(), SylatorErrorCodeEnum.kErrorCodeEnum_User_Illegal_Character_Error.getMessage());
        // allowed stays true only while every field checked so far passes hasOnlyAllowedCharacters.
        // Any false result stops the command with the illegal character error.
        boolean allowed = true;
        // The fields are checked in this order: email, then password, then username. Once one
        // fails, the later fields are not examined.
        if (allowed) allowed = ToolsFunctionForThisProgect.hasOnlyAllowedCharacters(requestBean.getEmail());
        if (allowed) allowed = ToolsFunctionForThisProgect.hasOnlyAllowedCharacters(requestBean.getFormalPassword());
        if (allowed) allowed = ToolsFunctionForThisProgect.hasOnlyAllowedCharacters(requestBean.getFormalUsername());

        if (!allowed) {
            onSdkFailure(TAG, errorBean);
            // Returning here keeps the request from being sent after the failure has already been
            // reported.
            return;
        }

        SimpleNetworkEngineSingleton.getInstance.requestDomainBean(requestBean, new IRespondBeanAsyncResponseListener<SylatorLoginRespondBean>() {
            @Override
            public void onSuccess(SylatorLoginRespondBean data) {
                onSdkSuccess(data);
            }

            @Override
            public void onFailure(SylatorErrorBean errorBean) {
                // This errorBean parameter hides the local illegal-character bean, so the server's
                // own error is the one reported.
                onSdkFailure(TAG, errorBean);
            }
        });
    }
}
