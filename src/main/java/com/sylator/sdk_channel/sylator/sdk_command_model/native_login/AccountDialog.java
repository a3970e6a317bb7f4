/*
 * Runs the native account flow inside one dialog, where a single FrameLayout swaps between the
 * login, register, forgot-password, bind-account and change-password views and a transit view
 * shown before entering the game. Each view reports user actions through a callback object held in
 * this class. Those callbacks send requests through SylatorSDK, and a successful login leads to
 * requestUserVerify, which fills the transit view and schedules loginSucessedHandler on the
 * Handler. That handler reports the result to the SDKCommand given at construction and closes the
 * dialog. Choosing an option on the transit view cancels the pending entry, and returning to the
 * transit view schedules it again.
 */
package com.sylator.sdk_channel.sylator.sdk_command_model.native_login;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.sylator.R;
import com.sylator.platform_sdk.SylatorSDK;
import com.sylator.platform_sdk.SDKCommand;
import com.sylator.sdk_channel.sylator.network_interface_model.ChangePassword.SylatorChangePasswordRequestBean;
import com.sylator.sdk_channel.sylator.network_interface_model.ChangePassword.SylatorChangePasswordRespondBean;
import com.sylator.sdk_channel.sylator.network_interface_model.ForgotPassword.SylatorForgotPasswordRequestBean;
import com.sylator.sdk_channel.sylator.network_interface_model.ForgotPassword.SylatorForgotPasswordRespondBean;
import com.sylator.sdk_channel.sylator.network_interface_model.Register.SylatorRegisterRequestBean;
import com.sylator.sdk_channel.sylator.network_interface_model.TryGameUserBind.SylatorTryGameUserBindRequestBean;
import com.sylator.sdk_channel.sylator.network_interface_model.UserVerify.SylatorUserVerifyRequestBean;
import com.sylator.sdk_channel.sylator.network_interface_model.UserVerify.SylatorUserVerifyRespondBean;
import com.sylator.sdk_channel.sylator.network_interface_model.login.SylatorLoginRequestBean;
import com.sylator.sdk_channel.sylator.network_interface_model.login.SylatorLoginRespondBean;
import com.sylator.sdk_channel.sylator.sdk_command_model.TryGameLogin.SylatorTryGameLoginRequestBean;
import com.sylator.sdk_channel.sylator.sdk_command_model.facebook.SylatorFacebookLoginRequestBean;
import com.sylator.sdk_channel.sylator.sdk_command_model.native_login.view.bindAccountView.BindAccountView;
import com.sylator.sdk_channel.sylator.sdk_command_model.native_login.view.bindAccountView.IBindAccount;
import com.sylator.sdk_channel.sylator.sdk_command_model.native_login.view.changePasswordView.ChangePasswordView;
import com.sylator.sdk_channel.sylator.sdk_command_model.native_login.view.changePasswordView.IChangePassword;
import com.sylator.sdk_channel.sylator.sdk_command_model.native_login.view.forgotPasswordView.ForgotPasswordView;
import com.sylator.sdk_channel.sylator.sdk_command_model.native_login.view.forgotPasswordView.IForgotPassword;
import com.sylator.sdk_channel.sylator.sdk_command_model.native_login.view.loginView.ILogin;
import com.sylator.sdk_channel.sylator.sdk_command_model.native_login.view.loginView.LoginView;
import com.sylator.sdk_channel.sylator.sdk_command_model.native_login.view.registerView.IRegister;
import com.sylator.sdk_channel.sylator.sdk_command_model.native_login.view.registerView.RegisterView;
import com.sylator.sdk_channel.sylator.sdk_command_model.native_login.view.transitBeforeEnteringGameView.ITransitBeforeEnteringGame;
import com.sylator.sdk_channel.sylator.sdk_command_model.native_login.view.transitBeforeEnteringGameView.TransitBeforeEnteringGameView;
import com.sylator.simple_network_engine.domain_net_layer.domain_bean.IRespondBeanAsyncResponseListener;
import com.sylator.simple_network_engine.domain_net_layer.domain_bean.IRespondBeanAsyncResponseListenerWithUIControl;
import com.sylator.simple_network_engine.error_bean.SylatorErrorBean;
import com.sylator.toolutils.ToolsFunctionForThisProgect;

/**
 * 用户管理类
 **/
public class AccountDialog extends Dialog {
	/**
	 * Logging tag for this dialog, given with a failed verify.
	 */
	private static final String TAG = "com.sylator.AccountDialog";

	/**
	 * Set to the most recently constructed dialog. getAccountDialog returns it, and showFacebook
	 * calls show() on it rather than on this.
	 */
	private static AccountDialog accountDialog;

	private Context context;
	private FrameLayout frameLayout;
	/**
	 * Receives the outcome: onSdkSuccess with the login info, or onSdkFailure when verify fails or
	 * a jump URL is followed.
	 */
	private SDKCommand commandForCallback;

	/**
	 * True opens on the login view. False opens on the transit view, but only when login info is
	 * stored.
	 */
	private boolean showLoginView;
	/**
	 * Text handed to the transit view in onCreate, and used as the error message when a jump URL
	 * is followed.
	 */
	private String message;

	/**
	 * Milliseconds before loginSucessedHandler runs: 2000, or 10000 once a jump URL is present.
	 */
	private long delayTime = 2000;
	/**
	 * Created on the thread that constructs the dialog, so runnable runs there.
	 * removeCallbacks(runnable) is how the transit choices cancel the automatic entry.
	 */
	private Handler handler = new Handler();
	/**
	 * The same instance is posted and removed everywhere, so removeCallbacks matches what
	 * postDelayed queued.
	 */
	private Runnable runnable  = new Runnable() {
		@Override
		public void run() {
			loginSucessedHandler();
		}
	}; 

	/**
	 * This and the other view fields stay null until onCreate runs initAllView.
	 */
	private LoginView loginView;
	/**
	 * Each dialog's own view, created by initAllView.
	 */
	private TransitBeforeEnteringGameView transitBeforeEnteringGameView;
	private ChangePasswordView changePasswordView;
	private BindAccountView bindAccountView;
	private RegisterView registerView;
	private ForgotPasswordView forgotPasswordView;

	public AccountDialog(Context context, SDKCommand commandForCallback, boolean showLoginView, String message) {
		super(context);
		this.context = context;
		this.setCanceledOnTouchOutside(false);
		accountDialog = this;
		this.commandForCallback = commandForCallback;
		this.showLoginView = showLoginView;
		this.message = message;
	}

	/**
	 * Register view callbacks. submit sends the register request and, on success, continues as a
	 * login does; back returns to login.
	 */
	private IRegister iRegister = new IRegister() {
		@Override
		public void submit(SylatorRegisterRequestBean requestBean) {
			// The WithUIControl listener also gets onBegin and onEnd, used here to show and hide
			// the SDK progress dialog around the request.
			SylatorSDK.getInstance.requestCommand(context, requestBean,
					new IRespondBeanAsyncResponseListenerWithUIControl<SylatorLoginRespondBean>() {

						@Override
						public void onFailure(SylatorErrorBean errorBean) {
							// On failure the dialog stays on the register view, and the server
							// message is shown as a toast.
							Toast.makeText(context, errorBean.getMsg(), Toast.LENGTH_SHORT).show();
						}

						@Override
						public void onSuccess(SylatorLoginRespondBean respondBean) {
							// Registration answers with a login bean. As on the login path, the
							// transit view is put in place before verification.
							ToolsFunctionForThisProgect.showInFrame(context, frameLayout,
									transitBeforeEnteringGameView);
							requestUserVerify();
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

		@Override
		public void back() {
			// Goes back to the login view. Navigation always calls showInFrame
			// before show().
			ToolsFunctionForThisProgect.showInFrame(context, frameLayout, loginView);
			loginView.show();
		}
	};

	/**
	 * Login view callbacks for trial play, register, forgot password, account login and Facebook
	 * login.
	 */
	private ILogin iLogin = new ILogin() {

		@Override
		public void tryGame() {
			// Trial login sends a new bean with no fields set. On success the account is offered
			// binding and no password change.
			SylatorTryGameLoginRequestBean requestBean = new SylatorTryGameLoginRequestBean();
			SylatorSDK.getInstance.requestCommand(context, requestBean,
					new IRespondBeanAsyncResponseListenerWithUIControl<SylatorLoginRespondBean>() {

						@Override
						public void onSuccess(SylatorLoginRespondBean respondBean) {
							ToolsFunctionForThisProgect.showInFrame(context, frameLayout,
									transitBeforeEnteringGameView);
							// The flags are set before requestUserVerify, whose success calls
							// show() on the transit view.
							transitBeforeEnteringGameView.setShowBindAccount(true);
							transitBeforeEnteringGameView.setShowChangePassword(false);
							requestUserVerify();
						}

						@Override
						public void onFailure(SylatorErrorBean errorBean) {
							Toast.makeText(context, errorBean.getMsg(), Toast.LENGTH_SHORT).show();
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

		@Override
		public void register() {
			// Only swaps the frame; show() is not called on the register view here, unlike on the
			// paths back to login.
			ToolsFunctionForThisProgect.showInFrame(context, frameLayout, registerView);
		}

		@Override
		public void loginForgotPasswort() {
			ToolsFunctionForThisProgect.showInFrame(context, frameLayout, forgotPasswordView);
		}

		@Override
		public void login(SylatorLoginRequestBean requestBean) {
			SylatorSDK.getInstance.requestCommand(context, requestBean,
					new IRespondBeanAsyncResponseListenerWithUIControl<SylatorLoginRespondBean>() {

						@Override
						public void onSuccess(SylatorLoginRespondBean respondBean) {
							ToolsFunctionForThisProgect.showInFrame(context, frameLayout,
									transitBeforeEnteringGameView);
							// The account type comes from the user name suffix. Names with neither
							// suffix are normal accounts: no bind, password change offered.
							String userName = SylatorSDK.getInstance.getUserLoginInfo().getUname();
							// The name comes from the SDK's stored login info, not from
							// respondBean. For example, "abc@mobile" shows bind and hides password
							// change, "abc@facebook" hides both, and "abc" shows only password
							// change.
							if(userName.endsWith("@mobile")) {
								transitBeforeEnteringGameView.setShowBindAccount(true);
								transitBeforeEnteringGameView.setShowChangePassword(false);
							}else if(userName.endsWith("@facebook")) {
								transitBeforeEnteringGameView.setShowBindAccount(false);
								transitBeforeEnteringGameView.setShowChangePassword(false);
							}else {
								transitBeforeEnteringGameView.setShowBindAccount(false);
								transitBeforeEnteringGameView.setShowChangePassword(true);
							}
							requestUserVerify();
						}

						@Override
						public void onFailure(SylatorErrorBean errorBean) {
							Toast.makeText(context, errorBean.getMsg(), Toast.LENGTH_SHORT).show();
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

		@Override
		public void facebookLogin() {
			// On success this goes to showFacebook instead of setting up the transit view here.
			SylatorFacebookLoginRequestBean requestBean = new SylatorFacebookLoginRequestBean();
			SylatorSDK.getInstance.requestCommand(context, requestBean,
					new IRespondBeanAsyncResponseListenerWithUIControl<SylatorLoginRespondBean>() {

						@Override
						public void onSuccess(SylatorLoginRespondBean respondBean) {
							showFacebook();
						}

						@Override
						public void onFailure(SylatorErrorBean errorBean) {
							Toast.makeText(context, errorBean.getMsg(), Toast.LENGTH_SHORT).show();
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

	/**
	 * Bind view callbacks. Both a successful submit and cancel return to the transit view and
	 * restart the delayed entry.
	 */
	private IBindAccount iBindAccount = new IBindAccount() {

		@Override
		public void submitBind(SylatorTryGameUserBindRequestBean requestBean) {
			SylatorSDK.getInstance.requestCommand(context, requestBean,
					new IRespondBeanAsyncResponseListenerWithUIControl<SylatorLoginRespondBean>() {

						@Override
						public void onSuccess(SylatorLoginRespondBean respondBean) {
							ToolsFunctionForThisProgect.showInFrame(context, frameLayout,
									transitBeforeEnteringGameView);
							// Binding is done, so the bind option is removed; the password-change
							// flag keeps its earlier value.
							transitBeforeEnteringGameView.setShowBindAccount(false);
							transitBeforeEnteringGameView.show();
							// Posts with the current delayTime: 2000 ms, or 10000 ms if a jump URL
							// raised it earlier.
							handler.postDelayed(runnable, delayTime);
						}

						@Override
						public void onFailure(SylatorErrorBean errorBean) {
							Toast.makeText(context, errorBean.getMsg(), Toast.LENGTH_SHORT).show();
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

		@Override
		public void cancel() {
			ToolsFunctionForThisProgect.showInFrame(context, frameLayout,
					transitBeforeEnteringGameView);
			transitBeforeEnteringGameView.show();
			handler.postDelayed(runnable, delayTime);
		}
	};
	/**
	 * Transit view callbacks. changePassword, changeAccount and bindAccount first remove the
	 * pending runnable, so the game is not entered while another view is open.
	 */
	private ITransitBeforeEnteringGame iTransitBeforeEnteringGame = new ITransitBeforeEnteringGame() {

		@Override
		public void changePassword() {
			handler.removeCallbacks(runnable);
	 		ToolsFunctionForThisProgect.showInFrame(context, frameLayout, changePasswordView);
			changePasswordView.show();
		}

		@Override
		public void changeAccount() {
			handler.removeCallbacks(runnable);
	 		ToolsFunctionForThisProgect.showInFrame(context, frameLayout, loginView);
			loginView.show();
		}

		@Override
		public void bindAccount() {
			handler.removeCallbacks(runnable);
	 		ToolsFunctionForThisProgect.showInFrame(context, frameLayout, bindAccountView);
			bindAccountView.show();
		}

		@Override
		public void facebookShare() {
			
		}
	 };
	 
	private IChangePassword iChangePassword = new IChangePassword() {

		@Override
		public void submitChange(SylatorChangePasswordRequestBean requestBean) {
			// The request is sent and the frame switches to the transit view at once, without
			// waiting for the answer. Success then posts the entry, while failure shows a toast
			// and puts the change-password view back.
			SylatorSDK.getInstance.requestCommand(context, requestBean,
					new IRespondBeanAsyncResponseListenerWithUIControl<SylatorChangePasswordRespondBean>() {

						@Override
						public void onSuccess(SylatorChangePasswordRespondBean respondBean) {
							handler.postDelayed(runnable, delayTime);
						}

						@Override
						public void onFailure(SylatorErrorBean errorBean) {
							Toast.makeText(context, errorBean.getMsg(), Toast.LENGTH_SHORT).show();
							// Returns to the form without scheduling any entry, so the user must
							// submit again or cancel.
							ToolsFunctionForThisProgect.showInFrame(context, frameLayout,
									changePasswordView);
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
			ToolsFunctionForThisProgect.showInFrame(context, frameLayout,
					transitBeforeEnteringGameView);
			transitBeforeEnteringGameView.show();
		}

		@Override
		public void cancel() {
			ToolsFunctionForThisProgect.showInFrame(context, frameLayout,
					transitBeforeEnteringGameView);
			transitBeforeEnteringGameView.show();
			handler.postDelayed(runnable, delayTime);
		}
	};

	/**
	 * Forgot-password callbacks. Both success and back return to the login view.
	 */
	private IForgotPassword iForgotPassword = new IForgotPassword() {

		@Override
		public void submit(SylatorForgotPasswordRequestBean requestBean) {
			SylatorSDK.getInstance.requestCommand(context, requestBean,
					new IRespondBeanAsyncResponseListenerWithUIControl<SylatorForgotPasswordRespondBean>() {

						@Override
						public void onSuccess(SylatorForgotPasswordRespondBean respondBean) {
							ToolsFunctionForThisProgect.showInFrame(context, frameLayout, loginView);
							loginView.show();
						}

						@Override
						public void onFailure(SylatorErrorBean errorBean) {
							Toast.makeText(context, errorBean.getMsg(), Toast.LENGTH_SHORT).show();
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

		@Override
		public void back() {
			ToolsFunctionForThisProgect.showInFrame(context, frameLayout, loginView);
			loginView.show();
		}
	};
	
	/**
	 * Builds every view with its callback object. This must run before any showInFrame call, which
	 * onCreate ensures by calling it before it shows anything.
	 */
	private void initAllView() {
		transitBeforeEnteringGameView = new TransitBeforeEnteringGameView(context, iTransitBeforeEnteringGame);
		loginView = new LoginView(context, iLogin);
		bindAccountView = new BindAccountView(context, iBindAccount);
		changePasswordView = new ChangePasswordView(context, iChangePassword);
		forgotPasswordView = new ForgotPasswordView(context, iForgotPassword);
		registerView = new RegisterView(context, iRegister);
	}
	
	/**
	 * Runs once the delay ends. It removes any other queued copy of runnable, welcomes the user by
	 * the stored name, reports to commandForCallback, then dismisses.
	 */
	private void loginSucessedHandler() {
		handler.removeCallbacks(runnable);
		String userName = SylatorSDK.getInstance.getUserLoginInfo().getUname();
		Toast.makeText(context, context.getResources().getString(R.string.toast_welcome_back) + userName,
				Toast.LENGTH_SHORT).show();
		// With a jump URL, the link is opened with ACTION_VIEW and the caller gets a failure with
		// code -1 and the construction message instead of the login info. Without one, the caller
		// gets the login info as a success.
		if(transitBeforeEnteringGameView.getJumpUrl() != null) {
			Intent intent = new Intent();
			intent.setAction(Intent.ACTION_VIEW);
			intent.setData(Uri.parse(transitBeforeEnteringGameView.getJumpUrl()));
			context.startActivity(intent);
			SylatorErrorBean errorBean = new SylatorErrorBean(-1, message);
			commandForCallback.onSdkFailure("", errorBean);
		}else {
			commandForCallback.onSdkSuccess(SylatorSDK.getInstance.getUserLoginInfo());
		}
		// Dismissing here closes the dialog on both branches.
		this.dismiss();
	 }
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN); //软键盘弹出时平移窗口内容
		// Android requires requestWindowFeature before setContentView. The views are built before
		// the layout is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		initAllView();
		setContentView(R.layout.account_dialog_view_layout);

		// The single container that every showInFrame call swaps views into; it exists only after
		// setContentView.
		frameLayout = (FrameLayout) this.findViewById(R.id.account_dialog_layout);
		// Goes straight to the transit view only when stored login info exists and showLoginView is false.
		// Otherwise the login view is shown.
		if (SylatorSDK.getInstance.getUserLoginInfo() != null && !showLoginView) {
			String userName = SylatorSDK.getInstance.getUserLoginInfo().getUname();
			ToolsFunctionForThisProgect.showInFrame(context, frameLayout, transitBeforeEnteringGameView);
			transitBeforeEnteringGameView.setMessage(message);
			// Example: delayTime 2000 becomes 10000 when the transit view holds a jump URL after
			// setMessage.
			if(transitBeforeEnteringGameView.getJumpUrl() != null) {
				delayTime *= 5;
			}
			if(userName.endsWith("@mobile")) {
				transitBeforeEnteringGameView.setShowBindAccount(true);
				transitBeforeEnteringGameView.setShowChangePassword(false);
			}else if(userName.endsWith("@facebook")) {
				// Here only the password change is turned off; bind keeps whatever value the view
				// holds.
				transitBeforeEnteringGameView.setShowChangePassword(false);
			}
			transitBeforeEnteringGameView.show();
			handler.postDelayed(runnable, delayTime);
		} else {
			ToolsFunctionForThisProgect.showInFrame(context, frameLayout, loginView);
			loginView.show();
			// The soft keyboard is hidden so the login form opens without it.
			ToolsFunctionForThisProgect.hideSoftInput(context, loginView);
		}
	}
	
	/**
	 * Verifies the stored login with the server, using the product ID, uid, name and token, so the
	 * stored login info must be non-null. It uses the listener without UI control, so no progress
	 * dialog shows during verify.
	 */
	private void requestUserVerify() {
		SylatorUserVerifyRequestBean requestBean = new SylatorUserVerifyRequestBean(
				SylatorSDK.getInstance.getSdkParams().getProductId(),
				SylatorSDK.getInstance.getUserLoginInfo().getUid(),
				SylatorSDK.getInstance.getUserLoginInfo().getUname(),
				SylatorSDK.getInstance.getUserLoginInfo().getToken());
		SylatorSDK.getInstance.requestCommand(context, requestBean,
				new IRespondBeanAsyncResponseListener<SylatorUserVerifyRespondBean>() {

					@Override
					public void onSuccess(SylatorUserVerifyRespondBean respondBean) {
						// The server message goes to the transit view before show(), and the jump
						// URL is checked after setMessage.
						transitBeforeEnteringGameView.setMessage(respondBean.getMessage());
						transitBeforeEnteringGameView.show();
						if (transitBeforeEnteringGameView.getJumpUrl() != null) {
							// Five times the plain 2000 ms, set rather than multiplied, so a later
							// login does not make the delay longer again.
							delayTime = 2000 * 5;
						}
						handler.postDelayed(runnable, delayTime);
					}

					// A failed verify goes to the caller as the login's failure, and the dialog closes.
					@Override
					public void onFailure(SylatorErrorBean errorBean) {
						commandForCallback.onSdkFailure(TAG, errorBean);
						dismiss();
					}
				});
	}

	/**
	 * Returns the last constructed dialog, or null if none has been created.
	 */
	public static AccountDialog getAccountDialog() {
		return accountDialog;
	}

	/**
	 * Called after a Facebook login succeeds. It shows the dialog, switches to the transit view
	 * and sets the flags by name suffix, where other names leave both flags as they were, then
	 * runs verify as the other login paths do.
	 */
	public void showFacebook() {
		accountDialog.show();
		ToolsFunctionForThisProgect.showInFrame(context, frameLayout, transitBeforeEnteringGameView);
		String userName = SylatorSDK.getInstance.getUserLoginInfo().getUname();
		if(userName.endsWith("@mobile")) {
			transitBeforeEnteringGameView.setShowBindAccount(true);
			transitBeforeEnteringGameView.setShowChangePassword(false);
		}else if(userName.endsWith("@facebook")) {
			transitBeforeEnteringGameView.setShowBindAccount(false);
			transitBeforeEnteringGameView.setShowChangePassword(false);
		}
		requestUserVerify();
	}

	/**
	 * Returns false for every key without calling super, so Dialog's own key handling does not
	 * run, including the back key that would otherwise cancel the dialog.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		
		return false;
	}
}
