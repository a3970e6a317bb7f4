/*
 * Starts a VNPT payment in two steps. It first requests an order signature under the "vnpt"
 * channel, built from the game's partner order, goods and server fields. Only when that succeeds
 * does it open the PIN-card input dialog. The command hands itself and the signature reply to the
 * dialog through the dialog's static fields, and the dialog later reports success or cancellation
 * through this command. If the signature request fails, the failure is reported here and no dialog
 * is shown.
 */
package com.sylator.sdk_channel.sylator.sdk_command_model.vnpt;

import com.sylator.platform_sdk.SylatorSDK;
import com.sylator.platform_sdk.SDKCommand;
import com.sylator.sdk_channel.sylator.network_interface_model.GetOrderSignature.SylatorGetOrderSignatureRequestBean;
import com.sylator.sdk_channel.sylator.network_interface_model.GetOrderSignature.SylatorGetOrderSignatureRespondBean;
import com.sylator.sdk_channel.sylator.sdk_command_model.native_pay.SylatorNativePayRespondBean;
import com.sylator.simple_network_engine.domain_net_layer.domain_bean.IRespondBeanAsyncResponseListener;
import com.sylator.simple_network_engine.error_bean.SylatorErrorBean;
import com.sylator.toolutils.DebugLog;

/**
 * @Description: VNPT充值操作指令
 */
public class VNPTCommand extends SDKCommand<SylatorVNPTRequestBean, SylatorNativePayRespondBean> {
	
	private final String 		TAG = this.getClass().getSimpleName();
	
	public VNPTCommand() {
		super();
	}

	@Override
	protected void execute(){

		DebugLog.i(TAG, "<----------------          开始执行 \"VNPT充值操作\" 指令         --------------->");
		
		//调用平台接口，获取订单ID
		final SylatorGetOrderSignatureRequestBean requestBean = new SylatorGetOrderSignatureRequestBean("vnpt",
				super.requestBean.getPartenerOrderID(),
				super.requestBean.getGoodsId(),
				super.requestBean.getGoodsName(),
				super.requestBean.getServerID());
		// The game's extra parameters are carried into the signature request so they travel with
		// the order.
		requestBean.setExtraParameters(super.requestBean.getExtraParameters());
		
		
		SylatorSDK.getInstance.requestCommand(super.context, requestBean, new IRespondBeanAsyncResponseListener<SylatorGetOrderSignatureRespondBean>() {

			@Override
			public void onSuccess(SylatorGetOrderSignatureRespondBean aResponseBean) {
				DebugLog.i(TAG, "获取平台订单ID成功, " + aResponseBean.toString());
				
				vnptPayByPin(aResponseBean);
			}

			@Override
			public void onFailure(SylatorErrorBean aErrorBean) {
				DebugLog.e(TAG, "获取平台订单ID失败, " + aErrorBean.toString());
				
				// Failing to get an order ID ends the command here; the dialog is never created.
				onSdkFailure(TAG, aErrorBean);
			}
			
		});
		
	}
	
	/**
	 * @function 获取订单ID后，弹出PIN卡充值输入框
	 * 
	 * @param aGetOrderSignatureRespondBean
	 */
	private void vnptPayByPin(SylatorGetOrderSignatureRespondBean aGetOrderSignatureRespondBean){
		// These statics must be assigned before show(), because the dialog reads the command and
		// platform order ID from them, not from its constructor. Starting another payment
		// overwrites them.
		VNPTPayActivity.command = this;
		VNPTPayActivity.respondBean = aGetOrderSignatureRespondBean;
		
		new VNPTPayActivity(super.context, super.requestBean).show();
	}
}
