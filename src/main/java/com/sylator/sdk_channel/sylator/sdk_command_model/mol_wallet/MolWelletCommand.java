/*
 * Runs a wallet payment through the MOLPayment library in two stages. execute first asks the
 * platform for an order signature under the "mol_wallet" channel. On success, molPointsWalletPay
 * picks live or sandbox credentials from manifest meta-data, builds the payment bundle and starts
 * walletPay; the result comes back through the paymentListener field. A success code leads to
 * sendConfirmToServer, which posts a payment callback and reports success, while a failed
 * signature request, missing credentials, a bad price, the cancel code or any other result code
 * ends in onSdkFailure.
 */
package com.sylator.sdk_channel.sylator.sdk_command_model.mol_wallet;

import android.os.Bundle;
import android.text.TextUtils;

import com.sylator.platform_sdk.SylatorSDK;
import com.sylator.platform_sdk.SDKCommand;
import com.sylator.sdk_channel.sylator.network_interface_model.GetOrderSignature.SylatorGetOrderSignatureRequestBean;
import com.sylator.sdk_channel.sylator.network_interface_model.GetOrderSignature.SylatorGetOrderSignatureRespondBean;
import com.sylator.sdk_channel.sylator.network_interface_model.paymentCallBack.SylatorPaymentCallBackRequestBean;
import com.sylator.sdk_channel.sylator.sdk_command_model.mol_pin.MolDatabaseFieldsConstant;
import com.sylator.sdk_channel.sylator.sdk_command_model.native_pay.SylatorNativePayRespondBean;
import com.sylator.simple_network_engine.domain_net_layer.domain_bean.IRespondBeanAsyncResponseListener;
import com.sylator.simple_network_engine.error_bean.SylatorErrorBean;
import com.sylator.simple_network_engine.error_bean.SylatorErrorCodeEnum;
import com.sylator.toolutils.DebugLog;
import com.sylator.toolutils.ToolsFunctionForThisProgect;
import com.mol.payment.MOLPayment;
import com.mol.payment.PaymentListener;

public class MolWelletCommand extends SDKCommand<SylatorMolWalletRequestBean, SylatorNativePayRespondBean> {

	private final String TAG = getClass().getSimpleName();

	@Override
	protected void execute() {
		// execute 执行命令，检查sdk环境,传入参数,然后处理返回结果

		DebugLog.i(TAG, "<----------------          开始执行 \"mol_wallet充值操作\" 指令         --------------->");

		// 请求服务器获取订单签名序列号id
		SylatorGetOrderSignatureRequestBean req = new SylatorGetOrderSignatureRequestBean("mol_wallet",
				requestBean.getPartenerOrderID(), requestBean.getGoodsId(), requestBean.getGoodsName(), requestBean.getServerID());

		// Extra parameters are copied onto the signature request so they travel with the platform
		// order.
		req.setExtraParameters(requestBean.getExtraParameters());

		// The request is asynchronous, so execute returns at once and the rest of the flow
		// continues in these callbacks.
		SylatorSDK.getInstance.requestCommand(context, req, new IRespondBeanAsyncResponseListener<SylatorGetOrderSignatureRespondBean>() {

			@Override
			public void onSuccess(SylatorGetOrderSignatureRespondBean result) {
				// 初始話mol的pay
				DebugLog.i(TAG, "获取平台订单ID成功, " + result.toString());
				// The signature response carries the platform order ID, which becomes the
				// payment's referenceId.
				molPointsWalletPay(result);
			}

			@Override
			public void onFailure(SylatorErrorBean e) {
				DebugLog.e(TAG, "获取平台订单ID失败, " + e.toString());
				// A failed signature request ends the command before the MOL library is touched.
				onSdkFailure(TAG, e);
			}
		});
	}

	private PaymentListener paymentListener = new PaymentListener() {
		/**
		 * Handles the MOL library callback; action 1 carries the wallet payment result.
		 */
		@Override
		public void onBack(int action, Bundle b) {

			DebugLog.i(TAG, "molPointsWalletPay PaymentListener onBack : action = " + action + ", outputBundle = " + b.toString());

			// An action other than 1 falls through, and in that case neither success nor failure
			// is reported.
			if (action == 1) {
				if ("A10000".equals(b.getString(MolDatabaseFieldsConstant.respond.result.name()))) {
					DebugLog.i(TAG, "MOLConst.Action_WalletPay : A10000 支付成功.");
					sendConfirmToServer(b);
				} else if ("A10002".equals(b.getString(MolDatabaseFieldsConstant.respond.result.name()))) {
					DebugLog.i(TAG, "MOLConst.Action_WalletPay : A10002 用户取消了支付");
					// A cancellation maps to the user-canceled error code, so the caller can tell
					// it apart from a payment failure.
					SylatorErrorBean errorBean = new SylatorErrorBean(SylatorErrorCodeEnum.kErrorCodeEnum_User_Canceled_Error.getCode(), SylatorErrorCodeEnum.kErrorCodeEnum_User_Canceled_Error.getMessage());
					onSdkFailure(TAG, errorBean);
				} else if (!"A10000".equals(b.getString(MolDatabaseFieldsConstant.respond.result.name()))) {
					DebugLog.i(TAG, "MOLConst.Action_WalletPay : " + b.getString(MolDatabaseFieldsConstant.respond.result.name()));
					SylatorErrorBean errorBean = new SylatorErrorBean(SylatorErrorCodeEnum.kErrorCodeEnum_Channel_Pay_SDK_Error.getCode(), b.getString(MolDatabaseFieldsConstant.respond.resultInfo.name()));
					onSdkFailure(TAG, errorBean);
				}
			}

		}

	};

	private void molPointsWalletPay(SylatorGetOrderSignatureRespondBean respond) {
		// One flag drives both the credential choice and setTestMode, so sandbox keys are only
		// used in test mode.
		boolean debugModel = SylatorSDK.getInstance.isDebugModel();
		String SECRET_KEY = ToolsFunctionForThisProgect.getMetaDataString("EAgame.molSecretKey");
		String APPLICATION_CODE = ToolsFunctionForThisProgect.getMetaDataString("EAgame.molApplicationCode");

		// The sandbox entries replace the live ones outright, and the checks below apply to
		// whichever set is active.
		if (debugModel) {
			SECRET_KEY = ToolsFunctionForThisProgect.getMetaDataString("EAgame.molSecretKey_sandbox");
			APPLICATION_CODE = ToolsFunctionForThisProgect.getMetaDataString("EAgame.molApplicationCode_sandbox");
		}
		MOLPayment.setTestMode(debugModel);
		
		String tips = "";
		// TextUtils.isEmpty treats null and "" alike, so an absent or blank meta-data entry is
		// reported the same way.
		if (TextUtils.isEmpty(SECRET_KEY)) {
			tips = "SECRET_KEY is null;Unable to find explicit meta-data “EAgame.molSecretKey”  have you declared this meta-data in your AndroidManifest.xml?";
		} else if (TextUtils.isEmpty(APPLICATION_CODE)) {
			tips = "APPLICATION_CODE is null;Unable to find explicit meta-data “EAgame.molApplicationCode” " + " have you declared this meta-data in your AndroidManifest.xml?";
		} else {
			// The payment object is created only after both credentials are present.
			MOLPayment molPayment = new MOLPayment(context, SECRET_KEY, APPLICATION_CODE);
			Bundle inputBundle = new Bundle();
			inputBundle.putString("referenceId", respond.getSylatorOrderID());
			inputBundle.putString("currencyCode", requestBean.getCurrency());
			inputBundle.putString("customerId", requestBean.getGoodsId());
			inputBundle.putString("description", requestBean.getGoodsName());

			try {
				// Converts the price string to minor units and rounds instead of truncating. For
				// example, "9.99" parses to 9.99f, and 9.99f * 100 gives about 998.9999, which
				// rounds to 999. A non-numeric price throws NumberFormatException and a null price
				// throws NullPointerException; both are caught below.
				inputBundle.putLong("amount", Math.round(Float.parseFloat(requestBean.getPrice()) * 100));

				// 使用钱包类
				molPayment.walletPay(context, inputBundle, paymentListener);

				// Returning here skips the failure report, because the outcome now arrives through
				// paymentListener.
				return;

			} catch (Exception e) {
				DebugLog.e(TAG, e.getMessage());
				// The exception message replaces tips, so it becomes the reported error text.
				tips = e.getMessage();
			}

		}

		// Both missing credentials and exceptions exit here with the client error code.
		DebugLog.e(TAG, "发起molPayByPin支付请求失败, 原因 = " + tips);
		onSdkFailure(TAG, new SylatorErrorBean(SylatorErrorCodeEnum.kErrorCodeEnum_Client_Error.getCode(), tips));
	}

	//构建支付回调参数并返回支付成功结果
	private void sendConfirmToServer(Bundle b) {

		// The callback currency is read from meta-data, not from the request bean.
		String currency = ToolsFunctionForThisProgect.getMetaDataString("EAgame.mol.currency");
		String price = requestBean.getPrice();
		
		// The MOL referenceId from the result bundle is passed both base64-encoded and raw.
		SylatorPaymentCallBackRequestBean callbackParams_official = new SylatorPaymentCallBackRequestBean(SylatorSDK
				.getInstance.getUserLoginInfo().getUid(), SylatorSDK.getInstance.getUserLoginInfo().getUname(),
				ToolsFunctionForThisProgect.base64encode(b.getString(MolDatabaseFieldsConstant.respond.referenceId.name())),
				b.getString(MolDatabaseFieldsConstant.respond.referenceId.name()),
				requestBean.getGoodsId(), "1", b.getString("referenceId"), requestBean.getPartenerOrderID(), price + "", currency);

		SylatorNativePayRespondBean payRespondBean = new SylatorNativePayRespondBean(requestBean.getGoodsId(), "1",
				b.getString("referenceId"), requestBean.getPartenerOrderID(), b.getString(MolDatabaseFieldsConstant.respond.referenceId.name()));

		// The callback request has no listener, so success is reported on the next line without
		// waiting for its outcome.
		SylatorSDK.getInstance.requestCommand(context, callbackParams_official);
		onSdkSuccess(payRespondBean);
	}
}
