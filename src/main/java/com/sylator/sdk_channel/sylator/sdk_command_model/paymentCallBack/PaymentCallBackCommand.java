/*
 * Reports a completed top-up to the server through the shared network engine and passes the
 * outcome to the command's caller. When the report request fails, the request bean is handed to
 * GlobalDataCacheForNeedSaveToDisk.savePayment so the payment details are kept rather than lost.
 */
package com.sylator.sdk_channel.sylator.sdk_command_model.paymentCallBack;

import com.sylator.global_data_cache.GlobalDataCacheForNeedSaveToDisk;
import com.sylator.platform_sdk.SDKCommand;
import com.sylator.sdk_channel.sylator.network_interface_model.paymentCallBack.SylatorPaymentCallBackRequestBean;
import com.sylator.sdk_channel.sylator.network_interface_model.paymentCallBack.SylatorPaymentCallBackRespondBean;
import com.sylator.simple_network_engine.domain_net_layer.SimpleNetworkEngineSingleton;
import com.sylator.simple_network_engine.domain_net_layer.domain_bean.IRespondBeanAsyncResponseListener;
import com.sylator.simple_network_engine.error_bean.SylatorErrorBean;
import com.sylator.toolutils.DebugLog;

/**
 * 充值回调指令
 * 回调失败时保存该充值信息
 */
public class PaymentCallBackCommand extends SDKCommand<SylatorPaymentCallBackRequestBean, SylatorPaymentCallBackRespondBean> {
	private final String TAG=getClass().getSimpleName();

	@Override
	protected void execute() {
		DebugLog.i(TAG, "<----------------          开始执行 \"充值成功回调\" 指令         --------------->");
		SimpleNetworkEngineSingleton.getInstance.requestDomainBean(requestBean, new IRespondBeanAsyncResponseListener<SylatorPaymentCallBackRespondBean>() {

			@Override
			public void onSuccess(SylatorPaymentCallBackRespondBean respondBean) {
				onSdkSuccess(respondBean);
			}

			@Override
			public void onFailure(SylatorErrorBean errorBean) {
				// Only the failure path stores the request; on success the server's respond bean
				// goes straight to onSdkSuccess.
				GlobalDataCacheForNeedSaveToDisk.savePayment(requestBean);
				onSdkFailure(TAG, errorBean);
			}
		});
	}
}
