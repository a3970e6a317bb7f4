/*
 * Shows a payment-channel picker for one order and passes the chosen channel's request to the SDK
 * singleton. onCreate reads the order from the Intent's "requestBean" extra, shows its account,
 * goods name and price, and hides channel buttons whose visibility flag is turned off by
 * application meta-data. A tap on a channel button copies the order fields into that channel's
 * request bean and calls requestCommand; that request's onBegin and onEnd callbacks toggle the
 * shared pay panel, which every channel click checks first. Success and a confirmed back-key exit
 * go to the static nativePayCommand and close the screen, while a channel failure only shows a
 * toast. The two MOL-named buttons need READ_PHONE_STATE on API 23 and up, and a granted
 * permission result replays their click.
 */
package com.sylator.sdk_channel.sylator.sdk_command_model.native_pay;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.sylator.R;
import com.sylator.platform_sdk.SylatorSDK;
import com.sylator.sdk_channel.sylator.sdk_command_model.googlePay.SylatorGooglePayRequestBean;
import com.sylator.sdk_channel.sylator.sdk_command_model.mol_payByEasy2Pay.SylatorMolEasy2PayRequestBean;
import com.sylator.sdk_channel.sylator.sdk_command_model.mol_pin.SylatorMolPinRequestBean;
import com.sylator.sdk_channel.sylator.sdk_command_model.mol_wallet.SylatorMolWalletRequestBean;
import com.sylator.sdk_channel.sylator.sdk_command_model.mycard.SylatorMycardRequestBean;
import com.sylator.sdk_channel.sylator.sdk_command_model.paypal.SylatorPaypalRequestBean;
import com.sylator.sdk_channel.sylator.sdk_command_model.upayweb.SylatorUPayRequestBean;
import com.sylator.sdk_channel.sylator.sdk_command_model.vnpt.SylatorVNPTRequestBean;
import com.sylator.simple_network_engine.domain_net_layer.domain_bean.IRespondBeanAsyncResponseListenerWithUIControl;
import com.sylator.simple_network_engine.error_bean.SylatorErrorBean;
import com.sylator.toolutils.FastDoubleClickTest;
import com.sylator.toolutils.ToolsFunctionForThisProgect;

import java.util.Locale;

/**
 * Implements the permission-result callback so that a READ_PHONE_STATE answer can resume the MOL
 * button click that asked for it.
 */
public class RechargeActivity extends Activity implements ActivityCompat.OnRequestPermissionsResultCallback{

	/**
	 * Runtime simple class name, passed as the source tag when quit reports a cancel to
	 * nativePayCommand.
	 */
	private final String TAG = getClass().getSimpleName();
	/**
	 * Order handed over by the launching screen; it is assigned only in onCreate, and every
	 * channel request is filled from its fields.
	 */
	private SylatorNativePayRequestBean sylatorNativePayRequestBean;
	private Button paypalButton;
	private Button molWalletButton;
	private Button molPinButton;
	private Button googlePlayButton;
	private Button upayButton;
	private Button mycardButton;
	private Button vnptpayButton;
	private TextView rechargeCenterAccountTextView,rechargecenterGoodsNameTextView,rechargeCenterAmountsPayableTextView;
	/**
	 * Static so the launching code can set it before starting this activity; the success paths and
	 * the quit dialog call it directly, so it must be set before this screen opens.
	 */
	public static NativePayCommand nativePayCommand;

	/**
	 * Its enabled state serves as the busy flag that every channel click listener reads before
	 * doing anything.
	 */
	private LinearLayout payPanelLayout;

	/**
	 * These are defaults for when the matching meta-data key is absent. Because they are public
	 * static, other code can preset them, but onCreate overwrites any flag whose key exists, and a
	 * value stays set for later instances of this activity.
	 */
	public static boolean isShowGooglePay = true;
	public static boolean isShowMolPay = true;
	public static boolean isShowPaypal = true;
	public static boolean isShowVNPT = true;
	public static boolean isShowUPAY = true;
	public static boolean isShowMycard = true;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Runs before setContentView so the layout inflated below and its strings resolve in the
		// chosen language.
		setLocale();
		getWindow().setFlags( WindowManager.LayoutParams.FLAG_FULLSCREEN , WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// A window feature must be requested before content is added; the platform throws if this
		// comes after setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.recharge_layout);
		payPanelLayout= (LinearLayout) this.findViewById(R.id.pay_panel_Layout);

		//拿上一个界面传递过来的值
		sylatorNativePayRequestBean = (SylatorNativePayRequestBean) getIntent().getSerializableExtra("requestBean");
		// The launching Intent must carry a serializable order under "requestBean"; the getters
		// below are called on it directly.
		rechargeCenterAccountTextView = (TextView) findViewById(R.id.recharge_center_account_textView);
		rechargeCenterAccountTextView.setText(sylatorNativePayRequestBean.getAccount());
		
		rechargecenterGoodsNameTextView = (TextView) findViewById(R.id.recharge_center_goods_name_textView);
		rechargecenterGoodsNameTextView.setText(sylatorNativePayRequestBean.getGoodsName());

		rechargeCenterAmountsPayableTextView = (TextView) findViewById(R.id.recharge_center_amounts_payable_textView);
		rechargeCenterAmountsPayableTextView.setText(sylatorNativePayRequestBean.getPrice());

		// Each flag changes only when its key is present. For example, meta-data isShowVNPT=false
		// hides the VNPT button and its vnpt_line divider, while a missing key keeps the current
		// static value, true unless other code changed it.
		if (ToolsFunctionForThisProgect.containsKey("Sylator.payChannel.isShowGoogle")){
			isShowGooglePay = ToolsFunctionForThisProgect.getMetaDataBoolean("Sylator.payChannel.isShowGoogle");
		}
		if (ToolsFunctionForThisProgect.containsKey("Sylator.payChannel.isShowMol")){
			isShowMolPay = ToolsFunctionForThisProgect.getMetaDataBoolean("Sylator.payChannel.isShowMol");
		}
		if (ToolsFunctionForThisProgect.containsKey("Sylator.payChannel.isShowPaypal")){
			isShowPaypal = ToolsFunctionForThisProgect.getMetaDataBoolean("Sylator.payChannel.isShowPaypal");
		}
		if (ToolsFunctionForThisProgect.containsKey("Sylator.payChannel.isShowVNPT")){
			isShowVNPT = ToolsFunctionForThisProgect.getMetaDataBoolean("Sylator.payChannel.isShowVNPT");
		}
		if (ToolsFunctionForThisProgect.containsKey("Sylator.payChannel.isShowUPAY")){
			isShowUPAY = ToolsFunctionForThisProgect.getMetaDataBoolean("Sylator.payChannel.isShowUPAY");
		}
		if (ToolsFunctionForThisProgect.containsKey("Sylator.payChannel.isShowMyCard")){
			isShowMycard = ToolsFunctionForThisProgect.getMetaDataBoolean("Sylator.payChannel.isShowMyCard");
		}

		// The listener is attached before the visibility check, so hiding a button only takes it
		// out of the layout; the listener object stays in place.
		paypalButton = (Button) this.findViewById(R.id.paypal_Button);
		paypalButton.setOnClickListener(payPalClickListener);
		if (!isShowPaypal){
			paypalButton.setVisibility(View.GONE);
		}
		molPinButton = (Button) this.findViewById(R.id.mol_pin_Button);
		molPinButton.setOnClickListener(molPinClickListener);
		molWalletButton = (Button) this.findViewById(R.id.mol_wallet_Button);
		molWalletButton.setOnClickListener(molWalletClickListener);
		// Both MOL-named buttons share one flag and one divider view, so they are shown or hidden
		// together.
		if (!isShowMolPay){
			molPinButton.setVisibility(View.GONE);
			molWalletButton.setVisibility(View.GONE);
			// Divider views are hidden along with MOL, VNPT, UPAY and MyCard; the PayPal and
			// Google buttons have no divider handled here.
			findViewById(R.id.mol_line).setVisibility(View.GONE);
		}
		googlePlayButton=(Button)this.findViewById(R.id.google_play_Button);
		googlePlayButton.setOnClickListener(googleClickListener);
		if (!isShowGooglePay){
			googlePlayButton.setVisibility(View.GONE);
		}
		vnptpayButton = (Button)this.findViewById(R.id.vnpt_pay_Button);
		vnptpayButton.setOnClickListener(VNPTClickListener);
		if (!isShowVNPT){
			vnptpayButton.setVisibility(View.GONE);
			findViewById(R.id.vnpt_line).setVisibility(View.GONE);
		}
		upayButton = (Button)this.findViewById(R.id.UPay_Button);
		upayButton.setOnClickListener(UPAYClickListener);
		if (!isShowUPAY){
			upayButton.setVisibility(View.GONE);
			findViewById(R.id.upay_line).setVisibility(View.GONE);
		}
		mycardButton = (Button)this.findViewById(R.id.Mycard_Button);
		mycardButton.setOnClickListener(MycardClickListener);
		if (!isShowMycard){
			mycardButton.setVisibility(View.GONE);
			findViewById(R.id.mycard_line).setVisibility(View.GONE);
		}
	}

	/**
	 * 设置默认的语言环境
	 */
	private void setLocale() {
		//设置默认的语言环境
		String language = SylatorSDK.getInstance.getSdkParams().getLocation();
		//设置成支持本地化的语言
		Locale locale = Locale.ENGLISH;
		// Compares the SDK location code case-insensitively: "TW" gives Locale.TAIWAN and "vi"
		// gives vi_VN. An unlisted code such as "fr" takes Locale.getDefault(), which leaves the
		// default unchanged. The initial ENGLISH value is always replaced by one of these
		// branches.
		if (language.equalsIgnoreCase("zh")) {
			locale = Locale.CHINA;
		} else if (language.equalsIgnoreCase("tw")) {
			locale = Locale.TAIWAN;
		} else if (language.equalsIgnoreCase("en")) {
			locale = Locale.ENGLISH;
		} else if (language.equalsIgnoreCase("vi")) {
			locale = new Locale("vi","VN");
		} else if (language.equalsIgnoreCase("th")){
			locale = new Locale("th","TH");
		} else {
			locale = Locale.getDefault();
		}
		// Locale.setDefault is process-wide, so locale-sensitive formatting elsewhere in the app
		// follows this choice too, not only this activity.
		Locale.setDefault(locale);
		Resources resources = getResources();
		Configuration config = resources.getConfiguration();
		DisplayMetrics dm = resources.getDisplayMetrics();
		// The shared Configuration is changed in place and then pushed back with
		// updateConfiguration; resource lookups made after this call use the new locale.
		config.locale = locale;
		resources.updateConfiguration(config, dm);
	}

	/**
	 * 检查 READ_PHONE_STATE 权限，已授予时返回 true
	 */
	private boolean askPermission(final int requestCode){
		// Below API 23 permissions are granted at install time, so true is returned with no check.
		// From API 23 on, it returns true only if READ_PHONE_STATE is already granted. Otherwise
		// it starts a request and returns false, and the caller drops the tap until
		// onRequestPermissionsResult replays it with the same requestCode.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {//系统版本 >= 23 时需运行时申请权限
			String deniedPermissions = null;/*权限*/
			if (ContextCompat.checkSelfPermission(this,
						Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
				deniedPermissions = Manifest.permission.READ_PHONE_STATE;
			}
			if (deniedPermissions != null) {
				// The permission name contains no "@", so split yields a one-element array holding
				// READ_PHONE_STATE, the array form that requestPermissions takes.
				final String[] permissions = deniedPermissions.split("@");
				//判断是否应该给用户显示请求权限的理由
				if (ActivityCompat.shouldShowRequestPermissionRationale(this, deniedPermissions)) {
					// When the rationale flag is true, the user has denied before, and the system
					// prompt is shown directly with no explanation dialog first.
					ActivityCompat.requestPermissions(this, permissions, requestCode);
				} else{
					// On the first ask the dialog says why, and its button asks for the permission.
					new AlertDialog.Builder(this)
							.setTitle(R.string.alterDialogTitle).setMessage(R.string.framework_tips_permission_error)
							.setPositiveButton(R.string.alterDialogConfirm, new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									// The requestCode passed through here is what lets the result
									// handler tell which MOL button to replay.
									ActivityCompat.requestPermissions(RechargeActivity.this, permissions, requestCode);
								}
							})
							.show();
				}
			} else {
				return true;
			}
		} else {
			return true;
		}
		// Reached whenever a request was started, either directly or from the dialog button; the
		// answer arrives later through onRequestPermissionsResult.
		return false;
	}

	@Override
	public void onStop() {
		super.onStop();
	
	}

	@Override
	public void onResume() {
		super.onResume();
		
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onRestart() {
		super.onRestart();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * The negative button only dismisses the dialog and keeps the picker open. Confirming reports
	 * a cancel to nativePayCommand as error code -1 with the localized cancel text, then closes
	 * the screen.
	 */
	public void quit(){
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder
			.setTitle(getResources().getString(R.string.toast_quit_pay_platform_ask))
			.setNegativeButton(getResources().getString(R.string.cancel), null)
			.setPositiveButton(getResources().getString(R.string.quite), new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					SylatorErrorBean sylatorErrorBean = new SylatorErrorBean(-1,getResources().getString(R.string.cancel));
					// This is the only place a user-driven exit is reported; it uses the class tag
					// as the source.
					nativePayCommand.onSdkFailure(TAG,sylatorErrorBean);
					finish();
				}
			});
		builder.create().show();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back opens the quit dialog instead of closing the screen. Because super is not called
		// for this key, the default back handling that would finish the activity does not run, so
		// only the dialog's confirm button closes it.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			quit();
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		// Only 110 (MOL pin) and 111 (MOL wallet) are handled; any other code is ignored.
		switch (requestCode) {
			case 110:
			case 111:
				// Reads the live permission state instead of grantResults, so the decision follows
				// what the system reports now.
				if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
					if (requestCode == 110){
						// performClick runs the same listener again; since the permission is now
						// granted, askPermission returns true and the request proceeds.
						molPinButton.performClick();
					} else {
						molWalletButton.performClick();
					}
				}
				// On a denial nothing is replayed, and the user must tap the button again, which
				// asks again through askPermission.
				break;
		}
	}

	//paypal接入
	private OnClickListener payPalClickListener = new OnClickListener() {
		@Override
		public void onClick(final View v) {
			// Drops rapid repeat taps so a single order is not submitted twice, and taps while a
			// payment is pending (the panel is disabled).
			if (FastDoubleClickTest.isFastDoubleClick() || !payPanelLayout.isEnabled()) {
				return;
			}
			// The constructor takes order id, goods name and server id. Goods id, price and extra
			// parameters are copied afterwards, and the currency comes from a PayPal-specific
			// meta-data string.
			SylatorPaypalRequestBean sylatorPaypalRequestBean = new SylatorPaypalRequestBean(sylatorNativePayRequestBean.getPartenerOrderID(), sylatorNativePayRequestBean.getGoodsName(), sylatorNativePayRequestBean.getServerID());
			sylatorPaypalRequestBean.setGoodsId(sylatorNativePayRequestBean.getGoodsId());
			sylatorPaypalRequestBean.setCurrency(ToolsFunctionForThisProgect.getMetaDataString("EAgame.paypal.currency"));
			sylatorPaypalRequestBean.setPrice(sylatorNativePayRequestBean.getPrice());
			sylatorPaypalRequestBean.setExtraParameters(sylatorNativePayRequestBean.getExtraParameters());
			// The anonymous listener below holds all of this activity's handling for the request;
			// no other record of the request is kept here.
			SylatorSDK.getInstance.requestCommand(RechargeActivity.this, sylatorPaypalRequestBean, new IRespondBeanAsyncResponseListenerWithUIControl<SylatorNativePayRespondBean>() {
				@Override
				public void onSuccess(final SylatorNativePayRespondBean bean) {
					Toast.makeText(RechargeActivity.this, getResources().getString(R.string.toast_pay_completion), Toast.LENGTH_SHORT).show();
					// The result goes to the caller before finish closes the picker.
					nativePayCommand.onSdkSuccess(bean);
					RechargeActivity.this.finish();
				}

				@Override
				public void onFailure(final SylatorErrorBean bean) {
					// A failure only shows the returned message. The caller is not told, and the
					// screen stays open so the user can retry or pick another channel.
					Toast.makeText(RechargeActivity.this, bean.getMsg(), Toast.LENGTH_SHORT).show();
				}

				@Override
				public void onBegin() {
					// The panel is disabled and dimmed to half opacity while a request is pending;
					// the channel buttons' listeners ignore taps while it is disabled. onEnd
					// restores it, and this pairing is what keeps channels from being triggered
					// concurrently.
					payPanelLayout.setEnabled(false);
					// Half opacity is the only visual sign of the busy state; onEnd sets alpha
					// back to 1.
					payPanelLayout.setAlpha(0.5f);
				}

				@Override
				public void onEnd() {
					payPanelLayout.setEnabled(true);
					payPanelLayout.setAlpha(1f);
				}
			});
		}
	};

	//MOL　pin接入
	private OnClickListener molPinClickListener = new OnClickListener() {
		@Override
		public void onClick(final View v) {
			if (FastDoubleClickTest.isFastDoubleClick() || !payPanelLayout.isEnabled()) {
				return;
			}
			// Code 110 ties the permission result back to this button. If the permission is
			// missing, this tap ends here and is replayed after a grant.
			if (!askPermission(110)){
				return ;
			}
			// No currency is set for the MOL pin request; only the order fields are copied.
			SylatorMolPinRequestBean sylatorMolPinRequestBean = new SylatorMolPinRequestBean(sylatorNativePayRequestBean.getPartenerOrderID(), sylatorNativePayRequestBean.getGoodsName(), sylatorNativePayRequestBean.getServerID());
			sylatorMolPinRequestBean.setGoodsId(sylatorNativePayRequestBean.getGoodsId());
			sylatorMolPinRequestBean.setExtraParameters(sylatorNativePayRequestBean.getExtraParameters());
			sylatorMolPinRequestBean.setPrice(sylatorNativePayRequestBean.getPrice());
			SylatorSDK.getInstance.requestCommand(RechargeActivity.this, sylatorMolPinRequestBean, new IRespondBeanAsyncResponseListenerWithUIControl<SylatorNativePayRespondBean>() {
				@Override
				public void onSuccess(final SylatorNativePayRespondBean bean) {
					Toast.makeText(RechargeActivity.this, getResources().getString(R.string.toast_pay_completion), Toast.LENGTH_SHORT).show();
					// As with the other channels, success is reported and then the activity
					// finishes.
					nativePayCommand.onSdkSuccess(bean);
					RechargeActivity.this.finish();
				}

				@Override
				public void onFailure(final SylatorErrorBean bean) {
					// On failure the caller is not notified, and the panel is re-enabled through
					// onEnd so another attempt can be made.
					Toast.makeText(RechargeActivity.this, bean.getMsg(), Toast.LENGTH_SHORT).show();
				}

				@Override
				public void onBegin() {
					payPanelLayout.setEnabled(false);
					payPanelLayout.setAlpha(0.5f);
				}

				@Override
				public void onEnd() {
					payPanelLayout.setEnabled(true);
					payPanelLayout.setAlpha(1f);
				}
			});

		}
	};

	//MOL　wallet接入
	private OnClickListener molWalletClickListener = new OnClickListener() {
		@Override
		public void onClick(final View v) {
			if (FastDoubleClickTest.isFastDoubleClick() || !payPanelLayout.isEnabled()) {
				return;
			}
			// Code 111 marks the wallet's permission request, which onRequestPermissionsResult
			// maps back to molWalletButton.
			if (!askPermission(111)){
				return ;
			}
			SylatorMolWalletRequestBean sylatorMolWalletRequestBean = new SylatorMolWalletRequestBean(sylatorNativePayRequestBean.getPartenerOrderID(), sylatorNativePayRequestBean.getGoodsName(), sylatorNativePayRequestBean.getServerID());
			sylatorMolWalletRequestBean.setGoodsId(sylatorNativePayRequestBean.getGoodsId());
			// The wallet currency comes from a MOL-specific meta-data string instead of the PayPal
			// one.
			sylatorMolWalletRequestBean.setCurrency(ToolsFunctionForThisProgect.getMetaDataString("EAgame.mol.currency"));
			sylatorMolWalletRequestBean.setPrice(sylatorNativePayRequestBean.getPrice());
			sylatorMolWalletRequestBean.setExtraParameters(sylatorNativePayRequestBean.getExtraParameters());
			SylatorSDK.getInstance.requestCommand(RechargeActivity.this, sylatorMolWalletRequestBean, new IRespondBeanAsyncResponseListenerWithUIControl<SylatorNativePayRespondBean>() {
				@Override
				public void onSuccess(final SylatorNativePayRespondBean bean) {
					Toast.makeText(RechargeActivity.this, getResources().getString(R.string.toast_pay_completion), Toast.LENGTH_SHORT).show();
					nativePayCommand.onSdkSuccess(bean);
					RechargeActivity.this.finish();
				}

				@Override
				public void onFailure(final SylatorErrorBean bean) {
					Toast.makeText(RechargeActivity.this, bean.getMsg(), Toast.LENGTH_SHORT).show();
				}

				@Override
				public void onBegin() {
					payPanelLayout.setEnabled(false);
					payPanelLayout.setAlpha(0.5f);
				}

				@Override
				public void onEnd() {
					payPanelLayout.setEnabled(true);
					payPanelLayout.setAlpha(1f);
				}
			});

		}
	};

	//VNPT-pay接入
	private OnClickListener VNPTClickListener = new OnClickListener() {
		@Override
		public void onClick(final View v) {
			if (FastDoubleClickTest.isFastDoubleClick() || !payPanelLayout.isEnabled()) {
				return;
			}
			SylatorVNPTRequestBean sylatorVNPTRequestBean = new SylatorVNPTRequestBean(sylatorNativePayRequestBean.getPartenerOrderID(), sylatorNativePayRequestBean.getGoodsName(), sylatorNativePayRequestBean.getServerID());
			sylatorVNPTRequestBean.setGoodsId(sylatorNativePayRequestBean.getGoodsId());
			// VNPT reads its own currency meta-data string, so each configured channel can use a
			// different currency.
			sylatorVNPTRequestBean.setCurrency(ToolsFunctionForThisProgect.getMetaDataString("EAgame.vnpt.currency"));
			sylatorVNPTRequestBean.setPrice(sylatorNativePayRequestBean.getPrice());
			sylatorVNPTRequestBean.setExtraParameters(sylatorNativePayRequestBean.getExtraParameters());
			SylatorSDK.getInstance.requestCommand(RechargeActivity.this, sylatorVNPTRequestBean, new IRespondBeanAsyncResponseListenerWithUIControl<SylatorNativePayRespondBean>() {
				@Override
				public void onSuccess(final SylatorNativePayRespondBean bean) {
					Toast.makeText(RechargeActivity.this, getResources().getString(R.string.toast_pay_completion), Toast.LENGTH_SHORT).show();
					nativePayCommand.onSdkSuccess(bean);
					RechargeActivity.this.finish();
				}

				@Override
				public void onFailure(final SylatorErrorBean bean) {
					// A failure leaves the order unchanged, so tapping again builds a fresh
					// request bean from the same fields.
					Toast.makeText(RechargeActivity.this, bean.getMsg(), Toast.LENGTH_SHORT).show();
				}

				@Override
				public void onBegin() {
					payPanelLayout.setEnabled(false);
					payPanelLayout.setAlpha(0.5f);
				}

				@Override
				public void onEnd() {
					payPanelLayout.setEnabled(true);
					payPanelLayout.setAlpha(1f);
				}
			});

		}
	};

	//UPAY接入
	private OnClickListener UPAYClickListener = new OnClickListener() {
		@Override
		public void onClick(final View v) {
			if (FastDoubleClickTest.isFastDoubleClick() || !payPanelLayout.isEnabled()) {
				return;
			}
			SylatorUPayRequestBean sylatorUPayRequestBean = new SylatorUPayRequestBean(sylatorNativePayRequestBean.getPartenerOrderID(), sylatorNativePayRequestBean.getGoodsName(), sylatorNativePayRequestBean.getServerID());
			sylatorUPayRequestBean.setGoodsId(sylatorNativePayRequestBean.getGoodsId());
			// Currency is fixed to "USD" here instead of being read from meta-data.
			sylatorUPayRequestBean.setCurrency("USD");
			sylatorUPayRequestBean.setPrice(sylatorNativePayRequestBean.getPrice());
			sylatorUPayRequestBean.setExtraParameters(sylatorNativePayRequestBean.getExtraParameters());
			SylatorSDK.getInstance.requestCommand(RechargeActivity.this, sylatorUPayRequestBean, new IRespondBeanAsyncResponseListenerWithUIControl<SylatorNativePayRespondBean>() {
				@Override
				public void onSuccess(final SylatorNativePayRespondBean bean) {
					Toast.makeText(RechargeActivity.this, getResources().getString(R.string.toast_pay_completion), Toast.LENGTH_SHORT).show();
					// Success is reported only through nativePayCommand; no result Intent is set
					// for the launching activity.
					nativePayCommand.onSdkSuccess(bean);
					RechargeActivity.this.finish();
				}

				@Override
				public void onFailure(final SylatorErrorBean bean) {
					Toast.makeText(RechargeActivity.this, bean.getMsg(), Toast.LENGTH_SHORT).show();
				}

				@Override
				public void onBegin() {
					payPanelLayout.setEnabled(false);
					payPanelLayout.setAlpha(0.5f);
				}

				@Override
				public void onEnd() {
					payPanelLayout.setEnabled(true);
					payPanelLayout.setAlpha(1f);
				}
			});
		}
	};

	//MYCARD接入
	private OnClickListener MycardClickListener = new OnClickListener() {
		@Override
		public void onClick(final View v) {
			if (FastDoubleClickTest.isFastDoubleClick() || !payPanelLayout.isEnabled()) {
				return;
			}
			SylatorMycardRequestBean sylatorMycardRequestBean = new SylatorMycardRequestBean(sylatorNativePayRequestBean.getPartenerOrderID(), sylatorNativePayRequestBean.getGoodsName(), sylatorNativePayRequestBean.getServerID());
			sylatorMycardRequestBean.setGoodsId(sylatorNativePayRequestBean.getGoodsId());
			// Also fixed to "USD", the same as the UPAY request.
			sylatorMycardRequestBean.setCurrency("USD");
			sylatorMycardRequestBean.setPrice(sylatorNativePayRequestBean.getPrice());
			sylatorMycardRequestBean.setExtraParameters(sylatorNativePayRequestBean.getExtraParameters());
			SylatorSDK.getInstance.requestCommand(RechargeActivity.this, sylatorMycardRequestBean, new IRespondBeanAsyncResponseListenerWithUIControl<SylatorNativePayRespondBean>() {
				@Override
				public void onSuccess(final SylatorNativePayRespondBean bean) {
					Toast.makeText(RechargeActivity.this, getResources().getString(R.string.toast_pay_completion), Toast.LENGTH_SHORT).show();
					nativePayCommand.onSdkSuccess(bean);
					// Finishing after success removes the picker, so the panel's onEnd restore has
					// no further visible effect.
					RechargeActivity.this.finish();
				}

				@Override
				public void onFailure(final SylatorErrorBean bean) {
					Toast.makeText(RechargeActivity.this, bean.getMsg(), Toast.LENGTH_SHORT).show();
				}

				@Override
				public void onBegin() {
					payPanelLayout.setEnabled(false);
					payPanelLayout.setAlpha(0.5f);
				}

				@Override
				public void onEnd() {
					payPanelLayout.setEnabled(true);
					payPanelLayout.setAlpha(1f);
				}
			});

		}
	};

	//MOL-easy2pay接入
	private OnClickListener molEasy2payClickListener = new OnClickListener() {
		@Override
		public void onClick(final View v) {
			if (FastDoubleClickTest.isFastDoubleClick() || !payPanelLayout.isEnabled()) {
				return;
			}
			SylatorMolEasy2PayRequestBean sylatorMolEasy2PayRequestBean = new SylatorMolEasy2PayRequestBean(sylatorNativePayRequestBean.getPartenerOrderID(), sylatorNativePayRequestBean.getGoodsName(), sylatorNativePayRequestBean.getServerID());
			sylatorMolEasy2PayRequestBean.setGoodsId(sylatorNativePayRequestBean.getGoodsId());
			sylatorMolEasy2PayRequestBean.setCurrency(ToolsFunctionForThisProgect.getMetaDataString("EAgame.mol.currency"));
			sylatorMolEasy2PayRequestBean.setPrice(sylatorNativePayRequestBean.getPrice());
			sylatorMolEasy2PayRequestBean.setExtraParameters(sylatorNativePayRequestBean.getExtraParameters());
			SylatorSDK.getInstance.requestCommand(RechargeActivity.this, sylatorMolEasy2PayRequestBean, new IRespondBeanAsyncResponseListenerWithUIControl<SylatorNativePayRespondBean>() {
				@Override
				public void onSuccess(final SylatorNativePayRespondBean bean) {
					Toast.makeText(RechargeActivity.this, getResources().getString(R.string.toast_pay_completion), Toast.LENGTH_SHORT).show();
					nativePayCommand.onSdkSuccess(bean);
					RechargeActivity.this.finish();
				}

				@Override
				public void onFailure(final SylatorErrorBean bean) {
					Toast.makeText(RechargeActivity.this, bean.getMsg(), Toast.LENGTH_SHORT).show();
				}

				@Override
				public void onBegin() {
					payPanelLayout.setEnabled(false);
					payPanelLayout.setAlpha(0.5f);
				}

				@Override
				public void onEnd() {
					payPanelLayout.setEnabled(true);
					payPanelLayout.setAlpha(1f);
				}
			});

		}
	};

	//google_play接入
	private OnClickListener googleClickListener=new OnClickListener() {
		@Override
		public void onClick(final View v) {
			if (FastDoubleClickTest.isFastDoubleClick() || !payPanelLayout.isEnabled()) {
				return;
			}
			// Like the MOL pin request, no currency is set; goods id, extra parameters and price
			// are the only fields copied after the constructor.
			SylatorGooglePayRequestBean sylatorGooglePayRequestBean = new SylatorGooglePayRequestBean(sylatorNativePayRequestBean.getPartenerOrderID(), sylatorNativePayRequestBean.getGoodsName(), sylatorNativePayRequestBean.getServerID());
			sylatorGooglePayRequestBean.setGoodsId(sylatorNativePayRequestBean.getGoodsId());
			sylatorGooglePayRequestBean.setExtraParameters(sylatorNativePayRequestBean.getExtraParameters());
			sylatorGooglePayRequestBean.setPrice(sylatorNativePayRequestBean.getPrice());
			SylatorSDK.getInstance.requestCommand(RechargeActivity.this, sylatorGooglePayRequestBean, new IRespondBeanAsyncResponseListenerWithUIControl<SylatorNativePayRespondBean>() {
				@Override
				public void onSuccess(final SylatorNativePayRespondBean bean) {
					Toast.makeText(RechargeActivity.this, getResources().getString(R.string.toast_pay_completion), Toast.LENGTH_SHORT).show();
					nativePayCommand.onSdkSuccess(bean);
					// This closes the picker after the caller has been told of the successful
					// payment.
					RechargeActivity.this.finish();
				}

				@Override
				public void onFailure(final SylatorErrorBean bean) {
					// The message comes from the error bean; the picker stays open for another
					// channel.
					Toast.makeText(RechargeActivity.this, bean.getMsg(), Toast.LENGTH_SHORT).show();
				}

				@Override
				public void onBegin() {
					payPanelLayout.setEnabled(false);
					payPanelLayout.setAlpha(0.5f);
				}

				@Override
				public void onEnd() {
					payPanelLayout.setEnabled(true);
					payPanelLayout.setAlpha(1f);
				}
			});

		}
	};
}
