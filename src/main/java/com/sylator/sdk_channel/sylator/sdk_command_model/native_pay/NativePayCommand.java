/*
 * Runs the SDK payment command. execute asks the server for the payment method, and the inner
 * listener then either opens RechargeActivity or goes straight to the Google payment command. When
 * the recharge center is turned off in SylatorSDK, the command fails at once without sending any
 * request. The static recharging flag and the static RechargeActivity.nativePayCommand tie the
 * open screen to the command that opened it. The overridden onSdkSuccess and onSdkFailure clear
 * the flag only for that command, and success also passes the result to SylatorSDK.tracePayment.
 */
package com.sylator.sdk_channel.sylator.sdk_command_model.native_pay;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import com.sylator.R;
import com.sylator.platform_sdk.SylatorSDK;
import com.sylator.platform_sdk.SDKCommand;
import com.sylator.sdk_channel.sylator.network_interface_model.GetPaymentMethod.SylatorGetPaymentMethodRequestBean;
import com.sylator.sdk_channel.sylator.network_interface_model.GetPaymentMethod.SylatorGetPaymentMethodRespondBean;
import com.sylator.sdk_channel.sylator.sdk_command_model.googlePay.SylatorGooglePayRequestBean;
import com.sylator.simple_network_engine.domain_net_layer.domain_bean.IRespondBeanAsyncResponseListener;
import com.sylator.simple_network_engine.error_bean.SylatorErrorBean;
import com.sylator.simple_network_engine.error_bean.SylatorErrorCodeEnum;
import com.sylator.toolutils.DebugLog;

public class NativePayCommand extends SDKCommand<SylatorNativePayRequestBean, SylatorNativePayRespondBean> {

	/**
	 * Static, so it is shared by every instance. showCenter sets it when it opens the recharge
	 * screen; while true, showCenter refuses to open a second one, and only the result of the
	 * command that opened the screen resets it to false.
	 */
	private static boolean recharging = false;//充值的标记

	private final String TAG = getClass().getSimpleName();

	@Override
	protected void execute() {
		DebugLog.i(TAG, "<----------------          开始执行 \"激活SDK提供的统一充值界面\" 指令         --------------->");
		if(SylatorSDK.getInstance.isShowRechargeCenter()){
			// The product id from the SDK params keys the payment-method request. The listener
			// receives this command so that its callbacks can finish it.
			SylatorGetPaymentMethodRequestBean sylatorGetPaymentMethodRequestBean = new SylatorGetPaymentMethodRequestBean(SylatorSDK.getInstance.getSdkParams().getProductId());
			SylatorSDK.getInstance.requestCommand(context, sylatorGetPaymentMethodRequestBean, new SylatorGetPaymentMethodListener(this));//去请求获取支付方式的指令
		}else{
			onSdkFailure(TAG, new SylatorErrorBean(SylatorErrorCodeEnum.kErrorCodeEnum_Client_Error.getCode(), "Now Payment is closed"));
		}
	}

	/**
	 * 获取支付方式的监听类
	 */
	class SylatorGetPaymentMethodListener implements IRespondBeanAsyncResponseListener<SylatorGetPaymentMethodRespondBean>{
		/**
		 * The command being finished. Every branch uses its requestBean and context, and reports
		 * through its success or failure methods.
		 */
		private NativePayCommand nativePayCommand;

		public SylatorGetPaymentMethodListener(NativePayCommand nativePayCommand) {
			this.nativePayCommand = nativePayCommand;
		}

		@Override
		public void onSuccess(SylatorGetPaymentMethodRespondBean sylatorGetPaymentMethodRespondBean) {
			DebugLog.i(TAG, "获取平台充值方式, " + sylatorGetPaymentMethodRespondBean.toString());
			String errorMessage = null;
			// Only the exact string "11" opens the recharge center; any other value goes directly
			// to Google payment.
			if(sylatorGetPaymentMethodRespondBean.getMethod().equals("11")){//如果返回的数据是需要显示充值中心
				errorMessage = showCenter();
				if(errorMessage != null){
					nativePayCommand.onSdkFailure(TAG, new SylatorErrorBean(SylatorErrorCodeEnum.kErrorCodeEnum_Client_Error.getCode(), errorMessage));
				}
			}else{
				justGooglePlay();
			}
		}

		@Override
		public void onFailure(SylatorErrorBean sylatorErrorBean) {
			DebugLog.e(TAG, "获取平台充值方式失败, " + sylatorErrorBean.toString());
			// A failed method lookup still falls back to the recharge center, with the same
			// parameter checks, rather than to Google payment.
			String errorMessage = showCenter();
			if(errorMessage != null){
				nativePayCommand.onSdkFailure(TAG, new SylatorErrorBean(SylatorErrorCodeEnum.kErrorCodeEnum_Client_Error.getCode(), errorMessage));
			}
		}

		/**
		 * 去显示充值中心的页面
		 * @return 返回错误原因
		 */
		private String showCenter(){
			String errorMessage = null;
			// A second command that arrives while the screen is open fails with the
			// framework_tips_recharge_error text. It leaves the static command reference pointing
			// at the first command.
			if(recharging){
				errorMessage = nativePayCommand.context.getResources().getString(R.string.framework_tips_recharge_error);
			}else{
				SylatorNativePayRequestBean sylatorNativePayRequestBean = nativePayCommand.requestBean;
				// Required fields are checked in the order account, goodsName, price, serverID,
				// and the first empty one is named after the missing-parameter text. For example,
				// an empty price with the other fields set yields that text followed by "price".
				if(TextUtils.isEmpty(sylatorNativePayRequestBean.getAccount())){
					errorMessage = nativePayCommand.context.getResources().getString(R.string.toast_key_parameters_missing) + "account";
				}else if(TextUtils.isEmpty(sylatorNativePayRequestBean.getGoodsName())){
					errorMessage = nativePayCommand.context.getResources().getString(R.string.toast_key_parameters_missing) + "goodsName";
				}else if(TextUtils.isEmpty(sylatorNativePayRequestBean.getPrice())){
					errorMessage = nativePayCommand.context.getResources().getString(R.string.toast_key_parameters_missing) + "price";
				}else if(TextUtils.isEmpty(sylatorNativePayRequestBean.getServerID())){
					errorMessage = nativePayCommand.context.getResources().getString(R.string.toast_key_parameters_missing) + "serverID";
				}else{
					Intent intent = new Intent();
					intent.setClass(SylatorSDK.getInstance.getApplication(), RechargeActivity.class);
					// This is set before startActivity. onSdkSuccess and onSdkFailure compare
					// against this reference to decide whether to clear recharging.
					RechargeActivity.nativePayCommand = nativePayCommand;//把当前的指令对象传给充值界面
					intent.putExtra("requestBean", nativePayCommand.requestBean);
					// FLAG_ACTIVITY_NEW_TASK lets the activity start from a context that is not an
					// Activity.
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					nativePayCommand.context.startActivity(intent);
					// The guard is raised only after startActivity returns, so if the start
					// throws, recharging stays false.
					recharging = true;

					errorMessage = null;
				}
			}
			return errorMessage;
		}

		/**
		 * 直接走谷歌支付
		 */
		private void justGooglePlay() {
			SylatorNativePayRequestBean sylatorNativePayRequestBean = nativePayCommand.requestBean;
			// Order id, goods name and server id go into the constructor, and goods id, extra
			// parameters and price are set through setters. The account is not carried over to the
			// Google request.
			SylatorGooglePayRequestBean sylatorGooglePayRequestBean = new SylatorGooglePayRequestBean(sylatorNativePayRequestBean.getPartenerOrderID(), sylatorNativePayRequestBean.getGoodsName(), sylatorNativePayRequestBean.getServerID());
			sylatorGooglePayRequestBean.setGoodsId(sylatorNativePayRequestBean.getGoodsId());//充值的商品编号
			sylatorGooglePayRequestBean.setExtraParameters(sylatorNativePayRequestBean.getExtraParameters());//设置额外的参数
			sylatorGooglePayRequestBean.setPrice(sylatorNativePayRequestBean.getPrice());
			SylatorSDK.getInstance.requestCommand(nativePayCommand.context, sylatorGooglePayRequestBean, new IRespondBeanAsyncResponseListener<SylatorNativePayRespondBean>() {
				@Override
				public void onSuccess(SylatorNativePayRespondBean sylatorNativePayRespondBean) {

					// A completion toast is shown on the application context before the result is
					// passed to onSdkSuccess.
					Toast.makeText(SylatorSDK.getInstance.getApplication().getApplicationContext(), SylatorSDK.getInstance.getApplication().getApplicationContext().getResources().getString(R.string.toast_pay_completion), Toast.LENGTH_SHORT).show();
					nativePayCommand.onSdkSuccess(sylatorNativePayRespondBean);
				}

				@Override
				public void onFailure(SylatorErrorBean sylatorErrorBean) {
					// Only the message of the Google error is kept; its code is replaced by the
					// client-error code.
					nativePayCommand.onSdkFailure(TAG, new SylatorErrorBean(SylatorErrorCodeEnum.kErrorCodeEnum_Client_Error.getCode(), sylatorErrorBean.getMsg()));

				}
			});//谷歌支付
		}
	}


	/**
	 * 失败时重置充值的标记
	 * @param TAG
	 * @param sylatorErrorBean
	 */
	@Override
	public void onSdkFailure(String TAG,  SylatorErrorBean sylatorErrorBean) {
		super.onSdkFailure(TAG, sylatorErrorBean);
		// recharging is static; a command refused while the screen is open leaves it set.
		if (RechargeActivity.nativePayCommand == this) {
			recharging = false;
		}
	}

	/**
	 * 成功时重置充值的标记
	 */
	@Override
	public void onSdkSuccess(SylatorNativePayRespondBean sylatorNativePayRespondBean) {
		super.onSdkSuccess(sylatorNativePayRespondBean);
		if (RechargeActivity.nativePayCommand == this) {
			recharging = false;
		}
		// tracePayment runs for every successful result, after the base success handling, whether
		// or not this command owned the recharge screen.
		SylatorSDK.getInstance.tracePayment(sylatorNativePayRespondBean);
	}
}
