/*
 * Runs a PayPal checkout for one order. onCreate sets the UI locale, picks the sandbox or
 * production client id from manifest meta-data by debug mode, starts PayPalService and immediately
 * launches PayPal's PaymentActivity for the order carried in the starting intent. onActivityResult
 * turns the PayPal result into a success or failure on the static paypalCommand, which
 * PaypalCommand sets before starting this activity. On success it also submits a payment callback
 * request through SylatorSDK, and onDestroy stops the service.
 */
package com.sylator.sdk_channel.sylator.sdk_command_model.paypal;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.widget.Toast;

import com.sylator.platform_sdk.SylatorSDK;
import com.sylator.sdk_channel.sylator.network_interface_model.paymentCallBack.SylatorPaymentCallBackRequestBean;
import com.sylator.sdk_channel.sylator.sdk_command_model.native_pay.SylatorNativePayRespondBean;
import com.sylator.simple_network_engine.error_bean.SylatorErrorBean;
import com.sylator.simple_network_engine.error_bean.SylatorErrorCodeEnum;
import com.sylator.toolutils.DebugLog;
import com.sylator.toolutils.JSONTools;
import com.sylator.toolutils.ToolsFunctionForThisProgect;
import com.paypal.android.sdk.payments.PayPalConfiguration;
import com.paypal.android.sdk.payments.PayPalPayment;
import com.paypal.android.sdk.payments.PayPalService;
import com.paypal.android.sdk.payments.PaymentActivity;
import com.paypal.android.sdk.payments.PaymentConfirmation;

import java.math.BigDecimal;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class PaypalActivity extends Activity {

	private final String TAG = getClass().getSimpleName();
	/**
	 * These fields are static, so the environment, client id and built configuration are shared by
	 * onCreate and onBuyPressed and overwritten each time the activity is created.
	 */
	private static String environment = PayPalConfiguration.ENVIRONMENT_SANDBOX;
	private static String CLIENT_ID = "";
	private static PayPalConfiguration config = null;

	private SylatorPaypalRequestBean sylatorPaypalRequestBean;

	/**
	 * Hand-off from PaypalCommand; each result branch reports to it at most once and then clears
	 * it, so a later result cannot report the same order twice.
	 */
	public static PaypalCommand paypalCommand;

	/**
	 * Maps the SDK location code to a Locale and applies it to both the JVM default and this
	 * activity's resources, so PayPal screens and dialogs use that language. For example, "tw"
	 * gives Locale.TAIWAN, "vi" gives vi_VN, and an unrecognised code such as "fr" falls back to
	 * the device's current default.
	 */
	private void setLocale() {
		String language = SylatorSDK.getInstance.getSdkParams().getLocation();
		Locale myLocale = Locale.ENGLISH;
		if (language.equalsIgnoreCase("zh")) {// 简体中文
			myLocale = Locale.CHINA;
		} else if (language.equalsIgnoreCase("tw")) {
			myLocale = Locale.TAIWAN;
		} else if (language.equalsIgnoreCase("en")) {
			myLocale = Locale.ENGLISH;
		} else if (language.equalsIgnoreCase("vi")) {
			myLocale = new Locale("vi", "VN");
		} else if (language.equalsIgnoreCase("th")) {
			myLocale = new Locale("th", "TH");
		} else {
			myLocale = Locale.getDefault();
		}
		Locale.setDefault(myLocale);
		Resources res = getResources();
		// This local Configuration hides the static PayPalConfiguration field of the same name;
		// only the resource configuration is changed here.
		Configuration config = res.getConfiguration();
		DisplayMetrics dm = res.getDisplayMetrics();
		config.locale = myLocale;
		res.updateConfiguration(config, dm);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setLocale();
		if (SylatorSDK.getInstance.isDebugModel()) {
			environment = PayPalConfiguration.ENVIRONMENT_SANDBOX;
			CLIENT_ID = ToolsFunctionForThisProgect.getMetaDataString("Sylator.paypal.sandbox_client_id");
		} else {
			environment = PayPalConfiguration.ENVIRONMENT_PRODUCTION;
			CLIENT_ID = ToolsFunctionForThisProgect.getMetaDataString("Sylator.paypal.client_id");
		}
		// Without a client id no PayPal configuration can be built, so the method returns here
		// before starting the service or the payment. The dialog's button reports the error to the
		// waiting command and closes the activity.
		if (CLIENT_ID == null) {
			new AlertDialog.Builder(this).setTitle("Error").setMessage("client_id is null;"
					+ "Unable to find explicit meta-data “Sylator.paypal.client_id”  " + "have you declared this meta-data in your AndroidManifest.xml?")
					.setNegativeButton("OK", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							if (paypalCommand != null) {
								paypalCommand.onSdkFailure(TAG, new SylatorErrorBean(SylatorErrorCodeEnum.kErrorCodeEnum_Channel_Pay_SDK_Error.getCode(), "client_id is null"));
								paypalCommand = null;
							}
							PaypalActivity.this.finish();
						}
					}).show();
			return;
		}
		config = new PayPalConfiguration().environment(environment).clientId(CLIENT_ID);
		// Card entry is turned off, and the PayPal UI language is set from the same location code
		// that setLocale uses.
		config.acceptCreditCards(false);
		config.languageOrLocale(SylatorSDK.getInstance.getSdkParams().getLocation());

		Intent intent = new Intent(PaypalActivity.this, PayPalService.class);
		intent.putExtra(PayPalService.EXTRA_PAYPAL_CONFIGURATION, config);
		startService(intent);

		// The order bean arrives serialized under the "requestBean" key that PaypalCommand uses
		// when starting this activity.
		sylatorPaypalRequestBean = (SylatorPaypalRequestBean) getIntent().getExtras().getSerializable("requestBean");

		onBuyPressed();
	}

	public void onBuyPressed() {
		// The price is fixed to two decimals with half-down rounding, so 4.125 would become 4.12
		// and 5 becomes 5.00; the goods id is attached as the payment's custom field.
		PayPalPayment payment = new PayPalPayment(new BigDecimal(sylatorPaypalRequestBean.getPrice()).setScale(2, BigDecimal.ROUND_HALF_DOWN),
				sylatorPaypalRequestBean.getCurrency(), sylatorPaypalRequestBean.getGoodsName(), PayPalPayment.PAYMENT_INTENT_SALE);
		payment.enablePayPalShippingAddressesRetrieval(false);
		payment.custom(sylatorPaypalRequestBean.getGoodsId());

		Intent intent = new Intent(this, PaymentActivity.class);

		intent.putExtra(PayPalService.EXTRA_PAYPAL_CONFIGURATION, config);

		intent.putExtra(PaymentActivity.EXTRA_PAYMENT, payment);

		startActivityForResult(intent, 0);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		DebugLog.e(TAG, "onActivityResult:requestCode + " + requestCode + ", resultCode = " + resultCode);
		if (resultCode == Activity.RESULT_OK) {
			PaymentConfirmation confirm = data.getParcelableExtra(PaymentActivity.EXTRA_RESULT_CONFIRMATION);
			if (confirm != null) {
				DebugLog.e(TAG, confirm.toJSONObject().toString());
				// The confirmation JSON is parsed to get the PayPal payment id, which is sent both
				// plain and Base64-encoded in the server callback.
				PaypalRespondBean paypalRespondBean = parserPaypalRespondInfo(confirm.toJSONObject().toString());
				// The currency for the callback comes from manifest meta-data, not from the
				// currency used to build the PayPal payment.
				String currency = ToolsFunctionForThisProgect.getMetaDataString("EAgame.paypal.currency");
				SylatorPaymentCallBackRequestBean sylatorPaymentCallBackRequestBean = new SylatorPaymentCallBackRequestBean(SylatorSDK.getInstance.getUserLoginInfo().getUid(),
						SylatorSDK.getInstance.getUserLoginInfo().getUname(),ToolsFunctionForThisProgect.base64encode(paypalRespondBean.getId()),
						paypalRespondBean.getId(), sylatorPaypalRequestBean.getGoodsId(), "1",
						sylatorPaypalRequestBean.getSylatorOrderID(), sylatorPaypalRequestBean.getPartenerOrderID(),
						"" + sylatorPaypalRequestBean.getPrice(), currency);

				SylatorNativePayRespondBean sylatorNativePayRespondBean = new SylatorNativePayRespondBean(sylatorPaypalRequestBean.getGoodsId(), "1",
						sylatorPaypalRequestBean.getSylatorOrderID(), sylatorPaypalRequestBean.getPartenerOrderID(), paypalRespondBean.getId());
				// The server callback is sent without waiting for its result; the command is told
				// of success right away with the order ids and the PayPal payment id.
				SylatorSDK.getInstance.requestCommand(PaypalActivity.this, sylatorPaymentCallBackRequestBean);
				if (paypalCommand != null) {
					paypalCommand.onSdkSuccess(sylatorNativePayRespondBean);
					paypalCommand = null;
				}

			}
		} else if (resultCode == Activity.RESULT_CANCELED) {
			// A user cancel is reported with the user-canceled error code rather than a channel
			// error.
			DebugLog.i("Paypal payment", "The user canceled.");
			if (paypalCommand != null) {
				SylatorErrorBean sylatorErrorBean = new SylatorErrorBean(SylatorErrorCodeEnum.kErrorCodeEnum_User_Canceled_Error.getCode(), SylatorErrorCodeEnum.kErrorCodeEnum_User_Canceled_Error.getMessage());
				paypalCommand.onSdkFailure(TAG,sylatorErrorBean);
				paypalCommand = null;
			}
		} else if (resultCode == PaymentActivity.RESULT_EXTRAS_INVALID) {
			// RESULT_EXTRAS_INVALID means PayPal rejected the payment or configuration extras
			// passed in onBuyPressed; the message is shown to the user and reported as a channel
			// pay SDK error.
			Toast.makeText(this, "An invalid Payment or PayPalConfiguration was submitted. Please see the docs.", Toast.LENGTH_SHORT).show();
			DebugLog.i("Paypal payment", "An invalid Payment or PayPalConfiguration was submitted. Please see the docs.");
			if (paypalCommand != null) {
				SylatorErrorBean sylatorErrorBean = new SylatorErrorBean(SylatorErrorCodeEnum.kErrorCodeEnum_Channel_Pay_SDK_Error.getCode(),"An invalid Payment or PayPalConfiguration was submitted. Please see the docs.");
				paypalCommand.onSdkFailure(TAG,sylatorErrorBean);
				paypalCommand = null;
			}
		} else {
			// Any other result code is reported as a generic client error.
			if (paypalCommand != null) {
				SylatorErrorBean sylatorErrorBean = new SylatorErrorBean(SylatorErrorCodeEnum.kErrorCodeEnum_Client_Error.getCode(),"An unknown error.");
				paypalCommand.onSdkFailure(TAG,sylatorErrorBean);
				paypalCommand = null;
			}
		}
		// Every branch ends here, so the activity never stays open after PayPal returns.
		finish();
	}

	@Override
	protected void onDestroy() {
		// Stop service when done
		stopService(new Intent(PaypalActivity.this, PayPalService.class));
		super.onDestroy();
	}

	/**
	 * Builds a PaypalRespondBean from the confirmation JSON. It reads response_type at the top
	 * level; state, id, create_time and intent under response; and platform, SDK version, product
	 * name and environment under client. Every field starts as an empty string, so if parsing
	 * throws, the bean is returned with the fields read so far and the rest left empty.
	 */
	private PaypalRespondBean parserPaypalRespondInfo(String paypalGatewayRespondJson) {
		String response_type = "";
		String state = "";
		String id = "";
		String create_time = "";
		String intent = "";
		String platform = "";
		String paypal_sdk_version = "";
		String product_name = "";
		String environment = "";

		try {
			JSONObject paypalJsonObject = new JSONObject(paypalGatewayRespondJson);
			response_type = paypalJsonObject.optString(PaypalDatabaseFieldsConstant.respond.response_type.name());
			JSONObject response = JSONTools.optJSONObject(paypalJsonObject, PaypalDatabaseFieldsConstant.respond.response.name());
			state = JSONTools.optString(response, PaypalDatabaseFieldsConstant.response.state.name());
			id = JSONTools.optString(response, PaypalDatabaseFieldsConstant.response.id.name());
			create_time = JSONTools.optString(response, PaypalDatabaseFieldsConstant.response.create_time.name());
			intent = JSONTools.optString(response, PaypalDatabaseFieldsConstant.response.intent.name());
			JSONObject client = JSONTools.optJSONObject(paypalJsonObject, PaypalDatabaseFieldsConstant.respond.client.name());
			platform = JSONTools.optString(client, PaypalDatabaseFieldsConstant.client.platform.name());
			paypal_sdk_version = JSONTools.optString(client, PaypalDatabaseFieldsConstant.client.paypal_sdk_version.name());
			product_name = JSONTools.optString(client, PaypalDatabaseFieldsConstant.client.product_name.name());
			environment = JSONTools.optString(client, PaypalDatabaseFieldsConstant.client.environment.name());
		} catch (JSONException e) {

			e.printStackTrace();
		}

		return new PaypalRespondBean(response_type, state, id, create_time, intent, platform, paypal_sdk_version, product_name, environment);
	}
}
