/*
 * Starts a card-PIN charge. It first requests an order signature for the "mycard" channel and,
 * once that arrives, opens MycardPayActivity for the user to enter card details. The command hands
 * itself and the signature response to the dialog through static fields. The dialog later finishes
 * the command with onSdkSuccess or onSdkFailure, so execute itself only reports a failed signature
 * request.
 */
package com.sylator.sdk_channel.sylator.sdk_command_model.mycard;

import com.sylator.platform_sdk.SylatorSDK;
import com.sylator.platform_sdk.SDKCommand;
import com.sylator.sdk_channel.sylator.network_interface_model.GetOrderSignature.SylatorGetOrderSignatureRequestBean;
import com.sylator.sdk_channel.sylator.network_interface_model.GetOrderSignature.SylatorGetOrderSignatureRespondBean;
import com.sylator.sdk_channel.sylator.sdk_command_model.native_pay.SylatorNativePayRespondBean;
import com.sylator.simple_network_engine.domain_net_layer.domain_bean.IRespondBeanAsyncResponseListener;
import com.sylator.simple_network_engine.error_bean.SylatorErrorBean;
import com.sylator.toolutils.DebugLog;

public class MycardCommand extends SDKCommand<SylatorMycardRequestBean, SylatorNativePayRespondBean> {

	private final String TAG = getClass().getSimpleName();

	@Override
	protected void execute() {
		// execute 执行命令，检查sdk环境,传入参数,然后处理返回结果

		DebugLog.i(TAG, "<----------------          开始执行 \"MyCard充值操作\" 指令         --------------->");

		// 请求服务器获取订单签名序列号id
		SylatorGetOrderSignatureRequestBean req = new SylatorGetOrderSignatureRequestBean("mycard",
				requestBean.getPartenerOrderID(), requestBean.getGoodsId(), requestBean.getGoodsName(), requestBean.getServerID());
		req.setExtraParameters(requestBean.getExtraParameters());

		SylatorSDK.getInstance.requestCommand(context, req, new IRespondBeanAsyncResponseListener<SylatorGetOrderSignatureRespondBean>() {

			@Override
			public void onSuccess(SylatorGetOrderSignatureRespondBean result) {
				DebugLog.i(TAG, "获取平台订单ID成功, " + result.toString());
				// Only a successful signature request leads to the input dialog.
				payByPin(result);
			}

			@Override
			public void onFailure(SylatorErrorBean e) {
				DebugLog.e(TAG, "获取平台订单ID失败, " + e.toString());
				onSdkFailure(TAG, e);
			}
		});
	}

	private void payByPin(SylatorGetOrderSignatureRespondBean respond){
		// Both statics must be set before show(), because the dialog's click and back handlers
		// read them. A second call overwrites the values left by the first.
		MycardPayActivity.command = this;
		MycardPayActivity.respondBean = respond;
		MycardPayActivity dialog = new MycardPayActivity(context,requestBean);
		dialog.show();
	}
}
