/*
 * PIN-card entry dialog for a VNPT charge, opened once the platform has issued an order ID.
 * Pressing the charge button reads the serial number, PIN and telco choice from the layout. It
 * adds the product ID and the logged-in user's UID and token, then sends a card-charge request
 * tied to that order ID. On success it sends a payment callback with the configured currency and
 * reports the purchase to the waiting command. Pressing back reports a user-cancel error instead.
 * The command and order reply arrive through static fields set before show().
 */
package com.sylator.sdk_channel.sylator.sdk_command_model.vnpt;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import com.sylator.R;
import com.sylator.platform_sdk.SylatorSDK;
import com.sylator.sdk_channel.sylator.network_interface_model.GetOrderSignature.SylatorGetOrderSignatureRespondBean;
import com.sylator.sdk_channel.sylator.network_interface_model.VNPTCardCharge.SylatorVNPTCardChargeRequestBean;
import com.sylator.sdk_channel.sylator.network_interface_model.VNPTCardCharge.SylatorVNPTCardChargeRespondBean;
import com.sylator.sdk_channel.sylator.network_interface_model.paymentCallBack.SylatorPaymentCallBackRequestBean;
import com.sylator.sdk_channel.sylator.sdk_command_model.native_pay.SylatorNativePayRespondBean;
import com.sylator.simple_network_engine.domain_net_layer.domain_bean.IRespondBeanAsyncResponseListenerWithUIControl;
import com.sylator.simple_network_engine.error_bean.SylatorErrorBean;
import com.sylator.simple_network_engine.error_bean.SylatorErrorCodeEnum;
import com.sylator.toolutils.FastDoubleClickTest;
import com.sylator.toolutils.ToolsFunctionForThisProgect;

public class VNPTPayActivity extends Dialog {
	private		final String							TAG = this.getClass().getSimpleName();
	
	/**
	 * Receives the final outcome. It is cleared once success or cancellation has been reported,
	 * and sendConfirmToServer skips reporting when it is already null.
	 */
	public static VNPTCommand 									command = null;
	/**
	 * Reply from the order-signature step; its platform order ID is attached to the charge request
	 * and the payment callback.
	 */
	public static SylatorGetOrderSignatureRespondBean  		respondBean = null;
	private 	SylatorVNPTRequestBean 						requestBean = null;
	private 	Button 											payButton = null;
	private		Context											context = null;
	
	public VNPTPayActivity(Context aContext, SylatorVNPTRequestBean aRequestBean) {
		super(aContext);
		
		// An outside tap does not close the dialog, so it cannot vanish that way without a result
		// reaching the command.
		this.setCanceledOnTouchOutside(false);
		this.context = aContext;
		this.requestBean = aRequestBean;
	}

	// 充值按钮操作
	private View.OnClickListener chargeClickListener = new View.OnClickListener() {
		public void onClick(View v) {
			// 防止快速重复点击
			if (FastDoubleClickTest.isFastDoubleClick()) {
				return;
			}

			String sProductId = SylatorSDK.getInstance.getSdkParams().getProductId();
			String sUID = SylatorSDK.getInstance.getUserLoginInfo().getUid();
			String sToken = SylatorSDK.getInstance.getUserLoginInfo().getToken();
			String sSerialNo = ((EditText)findViewById(R.id.vnpt_serial_no)).getText().toString();
			String sPinCode = ((EditText)findViewById(R.id.vnpt_pin_code)).getText().toString();
            String sTelcoCode = ((Spinner)findViewById(R.id.vnpt_telco_code)).getSelectedItem().toString();
            // The order ID is read from the static respondBean when the button is pressed, so that
            // field must be set before the dialog is shown.
            SylatorVNPTCardChargeRequestBean requestBean = new SylatorVNPTCardChargeRequestBean(sProductId, sUID, sToken, sSerialNo, sPinCode, sTelcoCode,respondBean.getSylatorOrderID());
			
			// onBegin and onEnd wrap the request in the game progress dialog. On failure this
			// dialog stays open, so the user can fix the serial or PIN and retry.
			SylatorSDK.getInstance.requestCommand(context, requestBean, new IRespondBeanAsyncResponseListenerWithUIControl<SylatorVNPTCardChargeRespondBean>() {

				@Override
				public void onSuccess(SylatorVNPTCardChargeRespondBean aResponseBean) {
					Toast.makeText(context, SylatorSDK.getInstance.getApplication().getResources().getString(R.string.toast_pay_completion), Toast.LENGTH_SHORT).show();
					//充值成功给游戏方回调
					sendConfirmToServer(aResponseBean.getTransid(), aResponseBean.getAmount());
				}

				@Override
				public void onFailure(SylatorErrorBean aErrorBean) {
					// Codes above 90000 get a modal alert that waits for confirmation, and lower
					// codes get a short toast. For example, 90001 shows the alert, while 90000
					// shows a toast.
					if(aErrorBean.getCode() > 90000)
						new AlertDialog.Builder(context)
							.setTitle(R.string.alterDialogTitle)
							.setMessage(aErrorBean.getMsg())
							.setPositiveButton(R.string.alterDialogConfirm, null)
							.show();
					else
						Toast.makeText(context, aErrorBean.getMsg(), Toast.LENGTH_SHORT).show();
				}

				@Override
				public void onBegin() {
					SylatorSDK.getInstance.showGameProgressDialog(context);
				}

				@Override
				public void onEnd() {
					SylatorSDK.getInstance.dismissGameProgressDialog();
				}
				
			});

		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The title feature must be requested before setContentView, since Android rejects feature
		// requests once content is set. The transparent background leaves the layout to draw its
		// own frame.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

		setContentView(R.layout.vnpt_input_dialog);

		// The listener can only be attached after the layout is set, because findViewById searches
		// the content view.
		payButton = (Button) findViewById(R.id.vnpt_pin_charge);
		payButton.setOnClickListener(chargeClickListener);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back-key event is handled, so holding the key does not report the
		// cancellation repeatedly.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			
			SylatorErrorBean errorBean = new SylatorErrorBean(
					SylatorErrorCodeEnum.kErrorCodeEnum_User_Canceled_Error.getCode(), 
					SylatorErrorCodeEnum.kErrorCodeEnum_User_Canceled_Error.getMessage());
			
			// The game receives the standard user-cancel code and message through the command's
			// failure path.
			command.onSdkFailure(TAG, errorBean);
			command = null;
			
			dismiss();
		}

		// Returns false for every key, the handled back key included, and never calls the
		// superclass handler.
		return false;
	}
	
	/**
	 * @Description: 封装支付回调数据，并把结果返回给游戏方
	 * 
	 * @param transId
	 * @param hippoAmt
	 */
	private void sendConfirmToServer(String transId, String hippoAmt) {
		//货币类型从 meta-data 中读取
		String currency = ToolsFunctionForThisProgect.getMetaDataString("EAgame.vnpt.currency");
		//封装请求服务器的参数Bean 
		SylatorPaymentCallBackRequestBean paymentCallBackBean = new SylatorPaymentCallBackRequestBean(
				SylatorSDK.getInstance.getUserLoginInfo().getUid(),
                SylatorSDK.getInstance.getUserLoginInfo().getUname(),
				transId,
				transId,
				requestBean.getGoodsId(),
				"1",
				respondBean.getSylatorOrderID(),
				requestBean.getPartenerOrderID(),
				hippoAmt,
				currency);
				
		//返回响应结果给游戏方
		SylatorNativePayRespondBean payRespondBean = new SylatorNativePayRespondBean(requestBean.getGoodsId(), 
				"1", 
                paymentCallBackBean.getPlatformOrderID(),
                paymentCallBackBean.getPartnerOrderID(),
                transId);
		// The transaction ID also serves as the receipt handed back to the game.
		payRespondBean.setTransactionReceipt(transId);
		// The callback is sent without a listener, so success is reported below immediately,
		// without waiting for the server's answer to it.
		SylatorSDK.getInstance.requestCommand(context, paymentCallBackBean);
		
		// After reporting, the field is cleared, so a later call to this method finds it null and
		// reports nothing.
		if (command != null) {
			command.onSdkSuccess(payRespondBean);
			command = null;
		}

		// The dialog closes only after the result has been handed to the command.
		dismiss();
	}

}
