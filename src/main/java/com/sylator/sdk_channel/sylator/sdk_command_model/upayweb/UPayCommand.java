/*
 * Starts a UPay payment in two steps. It first asks the platform for an order signature under the
 * "upay" channel, built from the game's partner order, goods and server fields. Only when that
 * succeeds does it open the card-input dialog. The command passes itself and the signature reply
 * to the dialog through the dialog's static fields, and the dialog later reports success or
 * cancellation through this command. If the signature request fails, the failure is reported here
 * and the dialog never opens.
 */
package com.sylator.sdk_channel.sylator.sdk_command_model.upayweb;

import com.sylator.platform_sdk.SylatorSDK;
import com.sylator.platform_sdk.SDKCommand;
import com.sylator.sdk_channel.sylator.network_interface_model.GetOrderSignature.SylatorGetOrderSignatureRequestBean;
import com.sylator.sdk_channel.sylator.network_interface_model.GetOrderSignature.SylatorGetOrderSignatureRespondBean;
import com.sylator.sdk_channel.sylator.sdk_command_model.native_pay.SylatorNativePayRespondBean;
import com.sylator.simple_network_engine.domain_net_layer.domain_bean.IRespondBeanAsyncResponseListener;
import com.sylator.simple_network_engine.error_bean.SylatorErrorBean;
import com.sylator.toolutils.DebugLog;

public class UPayCommand extends SDKCommand<SylatorUPayRequestBean, SylatorNativePayRespondBean> {
	
	private final String		TAG = this.getClass().getSimpleName();
	
	public UPayCommand() {
		super();
	}

	@Override
	protected void execute(){

		DebugLog.i(TAG, "<----------------          开始执行 \"UPAY充值操作\" 指令         --------------->");
		
		//调用平台接口，获取订单ID
		final SylatorGetOrderSignatureRequestBean requestBean = new SylatorGetOrderSignatureRequestBean("upay",
				super.requestBean.getPartenerOrderID(),
				super.requestBean.getGoodsId(),
				super.requestBean.getGoodsName(),
				super.requestBean.getServerID());
		// The game's extra parameters are copied across so they also reach the order-signature
		// call.
		requestBean.setExtraParameters(super.requestBean.getExtraParameters());
		
		
		SylatorSDK.getInstance.requestCommand(super.context, requestBean, new IRespondBeanAsyncResponseListener<SylatorGetOrderSignatureRespondBean>() {

			@Override
			public void onSuccess(SylatorGetOrderSignatureRespondBean aResponseBean) {
				DebugLog.i(TAG, "获取平台订单ID成功, " + aResponseBean.toString());
				
				upayPayByPin(aResponseBean);
			}

			@Override
			public void onFailure(SylatorErrorBean aErrorBean) {
				DebugLog.e(TAG, "获取平台订单ID失败, " + aErrorBean.toString());
				
				// A signature failure ends the command at this point, so no card dialog appears.
				onSdkFailure(TAG, aErrorBean);
			}
			
		});
		
	}
	
	/**
	 * @function 获取订单ID后，弹出卡充值输入框
	 * 
	 * @param aGetOrderSignatureRespondBean
	 */
	private void upayPayByPin(SylatorGetOrderSignatureRespondBean aGetOrderSignatureRespondBean){
		// Both static fields must be set before show(), because the dialog reads the command and
		// the platform order ID from them and not from its constructor. A second payment
		// overwrites them.
		UPayPayActivity.command = this;
		UPayPayActivity.respondBean = aGetOrderSignatureRespondBean;
		
		new UPayPayActivity(super.context, super.requestBean).show();
	}
}
