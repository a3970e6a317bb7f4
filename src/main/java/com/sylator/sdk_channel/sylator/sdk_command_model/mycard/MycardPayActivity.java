/*
 * Shows a dialog that collects a serial number, PIN and telco choice, then sends a charge request
 * tagged with the platform order ID. A successful charge posts a payment callback and completes
 * the waiting command. The dialog depends on the static command and respondBean, which
 * MycardCommand.payByPin sets before showing it. command is cleared after a success or a back-key
 * cancel, so the later success check skips reporting once it is cleared. A failed charge leaves
 * the dialog open and shows the error, so the user can try again.
 */
package com.sylator.sdk_channel.sylator.sdk_command_model.mycard;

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
import com.sylator.sdk_channel.sylator.network_interface_model.MyCardCharge.SylatorMyCardChargeRequestBean;
import com.sylator.sdk_channel.sylator.network_interface_model.MyCardCharge.SylatorMyCardChargeRespondBean;
import com.sylator.sdk_channel.sylator.network_interface_model.paymentCallBack.SylatorPaymentCallBackRequestBean;
import com.sylator.sdk_channel.sylator.sdk_command_model.native_pay.SylatorNativePayRespondBean;
import com.sylator.simple_network_engine.domain_net_layer.domain_bean.IRespondBeanAsyncResponseListenerWithUIControl;
import com.sylator.simple_network_engine.error_bean.SylatorErrorBean;
import com.sylator.simple_network_engine.error_bean.SylatorErrorCodeEnum;
import com.sylator.toolutils.FastDoubleClickTest;

public class MycardPayActivity extends Dialog {

	private final String TAG = getClass().getSimpleName();
	/**
	 * Static, so it is shared by every instance; it is set by payByPin and cleared after a result
	 * is reported.
	 */
	public static MycardCommand command;
	/**
	 * Supplies the platform order ID used as BillNo and in the callback; unlike command, it is
	 * never cleared.
	 */
	public static SylatorGetOrderSignatureRespondBean respondBean;

	private Context context;
	private SylatorMycardRequestBean requestBean;
	private Button payButton;

	public MycardPayActivity(Context context,SylatorMycardRequestBean requestBean) {
		super(context);
		// A touch outside the dialog does not close it, so a stray tap cannot drop the payment.
		setCanceledOnTouchOutside(false);
		this.context = context;
		this.requestBean = requestBean;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView; Android throws if a window feature is requested after
		// content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		setContentView(R.layout.mycard_input_dialog);

		((Spinner) findViewById(R.id.mycard_telco_code)).setSelection(6);
		payButton = (Button) findViewById(R.id.mycard_pin_charge);
		payButton.setOnClickListener(chargeClickListener);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Checking the repeat count makes a held back key report the cancellation only once.
		if (keyCode == KeyEvent.KEYCODE_BACK  && event.getRepeatCount() == 0) {
			SylatorErrorBean errorBean = new SylatorErrorBean(SylatorErrorCodeEnum.kErrorCodeEnum_User_Canceled_Error.getCode(), SylatorErrorCodeEnum.kErrorCodeEnum_User_Canceled_Error.getMessage());
			command.onSdkFailure(TAG, errorBean);
			// Clearing command stops a later success from reporting again through
			// sendConfirmToServer.
			command = null;
			this.dismiss();
		}
		// Returning false leaves the key event to the default dialog handling.
		return false;
	}

	private View.OnClickListener chargeClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// A charge request is sent only when isFastDoubleClick returns false, which stops
			// rapid taps from firing duplicate charges.
			if (!FastDoubleClickTest.isFastDoubleClick()) {
				String AppID        = SylatorSDK.getInstance.getSdkParams().getProductId();
				String UID          = SylatorSDK.getInstance.getUserLoginInfo().getUid();
				String UserToken    = SylatorSDK.getInstance.getUserLoginInfo().getToken();
				String SerialNo     = ((EditText)MycardPayActivity.this.findViewById(R.id.mycard_serial_no)).getText().toString();
				String PinCode      = ((EditText)MycardPayActivity.this.findViewById(R.id.mycard_pin_code)).getText().toString();
				String TelcoCode    = ((Spinner)MycardPayActivity.this.findViewById(R.id.mycard_telco_code)).getSelectedItem().toString();
				// The platform order ID from the signature response links this charge to the
				// order.
				String BillNo       = respondBean.getSylatorOrderID();
				
				SylatorMyCardChargeRequestBean chargeRequest = new SylatorMyCardChargeRequestBean(AppID, 
						UID, UserToken, SerialNo, PinCode, TelcoCode, BillNo);
				
				// The UI-control listener brackets the request: onBegin shows the progress dialog
				// and onEnd dismisses it.
				SylatorSDK.getInstance.requestCommand(context, chargeRequest, new IRespondBeanAsyncResponseListenerWithUIControl<SylatorMyCardChargeRespondBean>() {
					
					@Override
					public void onSuccess(SylatorMyCardChargeRespondBean result) {
						Toast.makeText(context, SylatorSDK.getInstance.getApplication().getResources().getString(R.string.toast_pay_completion), Toast.LENGTH_SHORT).show();
						// The transaction ID and amount come from the charge response, not from
						// the request bean's price.
						sendConfirmToServer(result.getTransid(), result.getAmount());
					}
					
					@Override
					public void onEnd() {
						SylatorSDK.getInstance.dismissGameProgressDialog();
					}
					
					@Override
					public void onBegin() {
						SylatorSDK.getInstance.showGameProgressDialog(context);
					}
					
					@Override
					public void onFailure(SylatorErrorBean e) {
						// Codes above 90000 show a modal alert that needs confirming; for example,
						// 90001 gets the alert and 90000 gets a toast. In both cases the dialog
						// stays open and the command is not told.
						if (e.getCode() > 90000) {
							new AlertDialog.Builder(context) 
							.setTitle(R.string.alterDialogTitle)
							.setMessage(e.getMsg())
							.setPositiveButton(R.string.alterDialogConfirm, null)
							.show();
						} else {
							Toast.makeText(context, e.getMsg(), Toast.LENGTH_SHORT).show();
						}
					}
				});
			}
		}
	};

	/**
	 * result is the charge's transaction ID.
	 */
	private void sendConfirmToServer(String result, String amount) {
		SylatorMycardRequestBean request = this.requestBean;
		String currency = request.getCurrency();
		// The transaction ID fills two argument slots, and the platform order ID comes from the
		// static respondBean.
		SylatorPaymentCallBackRequestBean callbackParams_official = new SylatorPaymentCallBackRequestBean(SylatorSDK
				.getInstance.getUserLoginInfo().getUid(), SylatorSDK.getInstance.getUserLoginInfo().getUname(), result,
				result, request.getGoodsId(), "1", respondBean.getSylatorOrderID(), request.getPartenerOrderID(), amount, currency);

		SylatorNativePayRespondBean payRespondBean = new SylatorNativePayRespondBean(request.getGoodsId(), "1",
				callbackParams_official.getPlatformOrderID(), callbackParams_official.getPartnerOrderID(), result);
		// The transaction ID also serves as the receipt.
		payRespondBean.setTransactionReceipt(result);
		// The callback request has no listener, so success is reported without waiting for its
		// outcome.
		SylatorSDK.getInstance.requestCommand(context, callbackParams_official);
		// If the back key already cleared command, success is not reported, but the dialog is
		// still dismissed.
		if (command != null) {
			command.onSdkSuccess(payRespondBean);
			command = null;
		}
		this.dismiss();
	}

}
