/*
 * Asks the server for the result of a payment. The request bean is built by the caller, in
 * GetPaymentTask from the product id, the user's identity and token, and the platform order id. It
 * is passed to the shared network engine, and the asynchronous answer is forwarded to onSdkSuccess
 * or onSdkFailure.
 */
package com.sylator.sdk_channel.sylator.sdk_command_model.GetPayment;

import com.sylator.platform_sdk.SDKCommand;
import com.sylator.sdk_channel.sylator.network_interface_model.GetPayment.SylatorGetPaymentRequestBean;
import com.sylator.sdk_channel.sylator.network_interface_model.GetPayment.SylatorGetPaymentRespondBean;
import com.sylator.simple_network_engine.domain_net_layer.SimpleNetworkEngineSingleton;
import com.sylator.simple_network_engine.domain_net_layer.domain_bean.IRespondBeanAsyncResponseListener;
import com.sylator.simple_network_engine.error_bean.SylatorErrorBean;
import com.sylator.toolutils.DebugLog;

/**
 * "获取充值数据"逻辑处理层
 */
public class GetPaymentCommand extends SDKCommand<SylatorGetPaymentRequestBean, SylatorGetPaymentRespondBean> {

    /**
     * Local class log tag
     */
    private final String TAG = this.getClass().getSimpleName();

    /**
     * Sends the request as-is with no local checks. GetPaymentTask calls this command through
     * SylatorSDK.requestCommand.
     */
    @Override
    protected void execute() {

        DebugLog.i(TAG, "<----------------          开始执行 \"获取充值数据\" 指令         --------------->");

        // 发起"获取充值数据"请求
        SimpleNetworkEngineSingleton.getInstance.requestDomainBean(requestBean, new IRespondBeanAsyncResponseListener<SylatorGetPaymentRespondBean>() {
            // The success bean goes to onSdkSuccess. GetPaymentTask then reads its amount, pay
            // type and goods id in its own listener to build the analytics event.
            @Override
            public void onSuccess(SylatorGetPaymentRespondBean successBean) {
                onSdkSuccess(successBean);
            }

            @Override
            public void onFailure(SylatorErrorBean errorBean) {
                // Errors from the engine are passed on unchanged, tagged with this class's name.
                onSdkFailure(TAG, errorBean);
            }
        });
    }
}
