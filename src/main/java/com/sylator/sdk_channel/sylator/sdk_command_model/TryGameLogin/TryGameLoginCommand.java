/*
 * Logs in with the trial account's credentials. If the server rejects the login with error code
 * 40009, it registers that same account instead. execute sends the login through
 * SylatorSDK.requestCommand, and the failure listener chooses between the register fallback and
 * onSdkFailure. doTryGameRegist reads the username and password again, adds the trial email, and
 * sends a register request whose success or failure ends the command, with no further retry. Both
 * paths report a SylatorLoginRespondBean on success.
 */
package com.sylator.sdk_channel.sylator.sdk_command_model.TryGameLogin;

import com.sylator.platform_sdk.SylatorSDK;
import com.sylator.platform_sdk.SDKCommand;
import com.sylator.sdk_channel.sylator.network_interface_model.Register.SylatorRegisterRequestBean;
import com.sylator.sdk_channel.sylator.network_interface_model.login.SylatorLoginRequestBean;
import com.sylator.sdk_channel.sylator.network_interface_model.login.SylatorLoginRespondBean;
import com.sylator.simple_network_engine.domain_net_layer.domain_bean.IRespondBeanAsyncResponseListener;
import com.sylator.simple_network_engine.error_bean.SylatorErrorBean;
import com.sylator.toolutils.DebugLog;
import com.sylator.toolutils.ToolsFunctionForThisProgect;

/**
 * 试玩账号直接调用 登录指令
 * 如果登录返回错误码 40009，则改为注册
 */
public class TryGameLoginCommand extends SDKCommand<SylatorTryGameLoginRequestBean, SylatorLoginRespondBean>{

    private final String TAG = this.getClass().getSimpleName();

    @Override
    protected void execute() {
        DebugLog.i(TAG, "<----------------          开始执行 \"试玩登录\" 指令         --------------->");

        // The credentials come from the trial-account helpers, not from requestBean, so the
        // request bean given to this command does not decide which account logs in.
        String userName = ToolsFunctionForThisProgect.getTryAccountUsername();
        String passWord = ToolsFunctionForThisProgect.getTryAccountPassword();


        SylatorLoginRequestBean bean = new SylatorLoginRequestBean(userName,passWord);
        SylatorSDK.getInstance.requestCommand(context, bean, new IRespondBeanAsyncResponseListener<SylatorLoginRespondBean>() {
            @Override
            public void onSuccess(SylatorLoginRespondBean data) {
                onSdkSuccess(data);
            }

            @Override
            public void onFailure(SylatorErrorBean errorBean) {
                // Only 40009 switches to registration; any other code, for example a network
                // error, ends the command with that error.
                if (errorBean.getCode() ==  40009){
                    doTryGameRegist();
                }else {
                    onSdkFailure(TAG, errorBean);
                }
            }
        });
    }

    /**
     * 如果试玩用户登录失败（40009），则调用此方法进行注册
     */
    private void doTryGameRegist(){
        // The same helpers are read again here, so the registered account matches the one whose
        // login just failed.
        String userName = ToolsFunctionForThisProgect.getTryAccountUsername();
        String passWord = ToolsFunctionForThisProgect.getTryAccountPassword();
        String email = ToolsFunctionForThisProgect.getTryAccountEmail();

        SylatorRegisterRequestBean bean = new SylatorRegisterRequestBean(userName,passWord,email);
        SylatorSDK.getInstance.requestCommand(context, bean, new IRespondBeanAsyncResponseListener<SylatorLoginRespondBean>() {
            @Override
            public void onSuccess(SylatorLoginRespondBean data) {
                onSdkSuccess(data);
            }

            @Override
            public void onFailure(SylatorErrorBean errorBean) {
                // A failed registration is final: the login is not attempted again.
                onSdkFailure(TAG, errorBean);
            }
        });
    }
}
