/*
 * Sends the order-signature request with no local validation. execute passes the populated request
 * bean to the shared network engine and forwards whichever asynchronous callback fires, success
 * bean or error bean, to the SDKCommand result hooks.
 */
package com.sylator.sdk_channel.sylator.sdk_command_model.GetOrderSignature;

import com.sylator.platform_sdk.SDKCommand;
import com.sylator.sdk_channel.sylator.network_interface_model.GetOrderSignature.SylatorGetOrderSignatureRequestBean;
import com.sylator.sdk_channel.sylator.network_interface_model.GetOrderSignature.SylatorGetOrderSignatureRespondBean;
import com.sylator.simple_network_engine.domain_net_layer.SimpleNetworkEngineSingleton;
import com.sylator.simple_network_engine.domain_net_layer.domain_bean.IRespondBeanAsyncResponseListener;
import com.sylator.simple_network_engine.error_bean.SylatorErrorBean;
import com.sylator.toolutils.DebugLog;

/**
 * "获取订单id"逻辑处理层
 */
public class GetOrderSignatureCommand extends SDKCommand<SylatorGetOrderSignatureRequestBean, SylatorGetOrderSignatureRespondBean> {

    /**
     * Local class log tag
     */
    private final String TAG = this.getClass().getSimpleName();

    /**
     * Reads the inherited requestBean and returns straight away. The outcome arrives only through
     * the listener below, not as a return value.
     */
    @Override
    protected void execute() {

        DebugLog.i(TAG, "<----------------          开始执行 \"获取订单id\" 指令         --------------->");

        // 发起"获取订单id"请求
        SimpleNetworkEngineSingleton.getInstance.requestDomainBean(requestBean, new IRespondBeanAsyncResponseListener<SylatorGetOrderSignatureRespondBean>() {
            @Override
            public void onSuccess(SylatorGetOrderSignatureRespondBean successBean) {
                onSdkSuccess(successBean);
            }

            @Override
            public void onFailure(SylatorErrorBean errorBean) {
                // Failures are reported with TAG, so the log names this command.
                onSdkFailure(TAG, errorBean);
            }
        });
    }
}
