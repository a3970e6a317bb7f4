/*
 * Fetches the available payment methods, but only when isChangPayment on the SDK parameters
 * returns true. Otherwise it fails at once with a client error whose message is "not set". When
 * the flag is true, the request bean goes to the shared network engine and its asynchronous result
 * is forwarded to onSdkSuccess or onSdkFailure.
 */
package com.sylator.sdk_channel.sylator.sdk_command_model.GetPaymentMethod;

import com.sylator.platform_sdk.SylatorSDK;
import com.sylator.platform_sdk.SDKCommand;
import com.sylator.sdk_channel.sylator.network_interface_model.GetPaymentMethod.SylatorGetPaymentMethodRequestBean;
import com.sylator.sdk_channel.sylator.network_interface_model.GetPaymentMethod.SylatorGetPaymentMethodRespondBean;
import com.sylator.simple_network_engine.domain_net_layer.SimpleNetworkEngineSingleton;
import com.sylator.simple_network_engine.domain_net_layer.domain_bean.IRespondBeanAsyncResponseListener;
import com.sylator.simple_network_engine.error_bean.SylatorErrorBean;
import com.sylator.simple_network_engine.error_bean.SylatorErrorCodeEnum;
import com.sylator.toolutils.DebugLog;

/**
 * "充值方式"逻辑处理层
 */
public class GetPaymentMethodCommand extends SDKCommand<SylatorGetPaymentMethodRequestBean, SylatorGetPaymentMethodRespondBean> {

    /**
     * Local class log tag
     */
    private final String TAG = this.getClass().getSimpleName();

    @Override
    protected void execute() {

        DebugLog.i(TAG, "<----------------          开始执行 \"充值方式\" 指令         --------------->");

        // The flag is read each time execute runs, so a change in the SDK params applies to the
        // next command.
        if(SylatorSDK.getInstance.getSdkParams().isChangPayment()){
            // 发起"充值方式"请求
            SimpleNetworkEngineSingleton.getInstance.requestDomainBean(requestBean, new IRespondBeanAsyncResponseListener<SylatorGetPaymentMethodRespondBean>() {
                @Override
                public void onSuccess(SylatorGetPaymentMethodRespondBean successBean) {
                    onSdkSuccess(successBean);
                }

                @Override
                public void onFailure(SylatorErrorBean errorBean) {

                    onSdkFailure(TAG, errorBean);
                }
            });
        }else{

            // The disabled path reports failure synchronously, inside execute, with no network
            // call.
            SylatorErrorBean errorBean = new SylatorErrorBean(SylatorErrorCodeEnum.kErrorCodeEnum_Client_Error.getCode(), "not set");

            onSdkFailure(TAG, errorBean);
        }
    }
}
