/*
 * Starts a PayPal payment in two steps. execute asks the server for an order signature on the
 * "paypal" channel, using the caller's partner order, goods, server and extra parameters.
 * getOrderCallBack then stores the returned order id on the request bean and launches
 * PaypalActivity. The command's final success or failure is reported later by PaypalActivity
 * through its static paypalCommand field, except that a failed order request is reported here.
 */
package com.sylator.sdk_channel.sylator.sdk_command_model.paypal;

import android.content.Context;
import android.content.Intent;

import com.sylator.platform_sdk.SylatorSDK;
import com.sylator.platform_sdk.SDKCommand;
import com.sylator.sdk_channel.sylator.network_interface_model.GetOrderSignature.SylatorGetOrderSignatureRequestBean;
import com.sylator.sdk_channel.sylator.network_interface_model.GetOrderSignature.SylatorGetOrderSignatureRespondBean;
import com.sylator.sdk_channel.sylator.sdk_command_model.native_pay.SylatorNativePayRespondBean;
import com.sylator.simple_network_engine.domain_net_layer.domain_bean.IRespondBeanAsyncResponseListener;
import com.sylator.simple_network_engine.error_bean.SylatorErrorBean;
import com.sylator.toolutils.DebugLog;

public class PaypalCommand extends SDKCommand<SylatorPaypalRequestBean, SylatorNativePayRespondBean> {
	private final String TAG = getClass().getSimpleName();
	/**
	 * Set in execute, which must run before getOrderCallBack fires, because onSuccess starts the
	 * activity from this context.
	 */
	private Context mContext;
	private IRespondBeanAsyncResponseListener<SylatorGetOrderSignatureRespondBean> getOrderCallBack = new IRespondBeanAsyncResponseListener<SylatorGetOrderSignatureRespondBean>() {
		@Override
		public void onSuccess(SylatorGetOrderSignatureRespondBean respondBean) {
			Intent intent = new Intent();
			requestBean.setSylatorOrderID(respondBean.getSylatorOrderID());
			intent.setClass(SylatorSDK.getInstance.getApplication().getApplicationContext(), PaypalActivity.class);
			// Set before startActivity so the activity already has a command to report to when the
			// PayPal result arrives.
			PaypalActivity.paypalCommand = PaypalCommand.this;
			intent.putExtra("requestBean", requestBean);
			// NEW_TASK is needed because the stored context may not be an Activity, and Android
			// requires this flag to start an activity from a non-Activity context.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			mContext.startActivity(intent);
		}
		@Override
		public void onFailure(SylatorErrorBean errorBean) {
			onSdkFailure(TAG,errorBean);
		}
	};

	/**
	 * 先向服务器获取订单号，成功后启动 PaypalActivity 进行支付
	 */
	@Override
	protected void execute() {
		DebugLog.i(TAG, "<----------------          开始执行 \"paypal充值操作\" 指令         --------------->");
		mContext=this.context;
		SylatorGetOrderSignatureRequestBean sylatorGetOrderSignatureRequestBean= new SylatorGetOrderSignatureRequestBean(
				"paypal",
				requestBean.getPartenerOrderID(),
				requestBean.getGoodsId(),
				requestBean.getGoodsName(),
				requestBean.getServerID());
		sylatorGetOrderSignatureRequestBean.setExtraParameters(requestBean.getExtraParameters());

		SylatorSDK.getInstance.requestCommand(this.context,sylatorGetOrderSignatureRequestBean,getOrderCallBack);
	}

}
