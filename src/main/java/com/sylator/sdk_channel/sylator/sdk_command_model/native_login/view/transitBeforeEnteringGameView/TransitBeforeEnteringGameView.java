/*
 * Shows the screen between login and entering the game, and routes bind-account, change-password
 * and change-account clicks to the ITransitBeforeEnteringGame callback. Callers set it up first
 * through setShowChangePassword, setShowBindAccount and setMessage, then call show. Show reads
 * those fields to choose which buttons are visible, hides the soft keyboard and writes the
 * logged-in account name taken from SylatorSDK. A message that turns on jump mode hides the three
 * account buttons and puts its text on the enter-game view. Its link stays readable through
 * getJumpUrl.
 */
package com.sylator.sdk_channel.sylator.sdk_command_model.native_login.view.transitBeforeEnteringGameView;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sylator.R;
import com.sylator.platform_sdk.SylatorSDK;

/**
 * TransitBeforeEnteringGameView类,进入游戏前过渡界面的view
 */
public class TransitBeforeEnteringGameView extends LinearLayout {

	private TextView bindAccountTextView;//绑定账号的文本框
	private TextView changeAccountTextView;//切换账号的文本框
	private TextView changePasswordTextView;//更改密码的文本框
	private TextView facebookShareTextView;//facebook分享的文本框

	private TextView accountTextView;//账号的文本框

	private TextView entergameTextView;

	private InputMethodManager inputMethodManager;

	/**
	 * These flags are read only inside show, so changing one after show has no effect until show
	 * runs again.
	 */
	private boolean isShowChangePassword = true;//是否显示更改密码
	private boolean isShowFacebookShare = true;//是否示分享按钮
	private boolean isShowBindAccount = false;//是否显示绑定账号

	private String message = null;

	/**
	 * Only setMessage sets this, and nothing here sets it back to false, so once it is true every
	 * later call to show stays in jump mode.
	 */
	private boolean showJump = false;
	private String jumpUrl = null;

	public TransitBeforeEnteringGameView(Context context, final ITransitBeforeEnteringGame iTransitBeforeEnteringGame) {
		super(context);

		View inflate = LayoutInflater.from(context).inflate(R.layout.transit_before_entering_game_view_layout, this, true);

		this.entergameTextView = (TextView) inflate.findViewById(R.id.entergame_textview);

		this.bindAccountTextView = (TextView) inflate.findViewById(R.id.bind_account_textView);//绑定账号的文本框
		this.changePasswordTextView = (TextView) inflate.findViewById(R.id.change_password_textView);//修改密码的文本框
		this.changeAccountTextView = (TextView) inflate.findViewById(R.id.change_account_textView);//切换账号的文本框

		this.accountTextView = (TextView) inflate.findViewById(R.id.account_textView);//账号的文本框

		// Kept so that show can close the soft keyboard against the window token of this view's
		// buttons.
		this.inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);

		this.bindAccountTextView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				iTransitBeforeEnteringGame.bindAccount();
			}
		});

		this.changePasswordTextView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				iTransitBeforeEnteringGame.changePassword();
			}
		});

		this.changeAccountTextView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				iTransitBeforeEnteringGame.changeAccount();
			}
		});
	}

	/** 显示该view */
	public void show(){
		// Any exception thrown by the visibility changes or the keyboard hiding is swallowed, so
		// the account-name update below still runs.
		try{
			// Jump mode hides the buttons as INVISIBLE, so they still take up layout space.
			// Outside jump mode, the change-account button keeps whatever visibility it already
			// had.
			if(this.showJump) {
				this.changeAccountTextView.setVisibility(View.INVISIBLE);//设置不显示切换
				this.changePasswordTextView.setVisibility(View.INVISIBLE);//设置不显示修改密码
				this.bindAccountTextView.setVisibility(View.INVISIBLE);
				this.entergameTextView.setText(message);
			}else{
				this.bindAccountTextView.setVisibility(isShowBindAccount ? View.VISIBLE : View.INVISIBLE);//根据设置显示绑定按钮
				this.changePasswordTextView.setVisibility(isShowChangePassword ? View.VISIBLE : View.INVISIBLE);//根据设置显示修改密码
			}

			this.inputMethodManager.hideSoftInputFromWindow(bindAccountTextView.getWindowToken(), 0);//收回界面中弹出的键盘

		}catch(Exception e){
		}

		//当用户信息不为空的时候
		if(SylatorSDK.getInstance.getUserLoginInfo() != null){
			// The label string and the user name are joined with a newline, so the name appears on
			// a second line. If there is no login info, the text is left as it was.
			this.accountTextView.setText(SylatorSDK.getInstance.getApplication().getResources().getString(R.string.accountUname) + "\n"
					+ SylatorSDK.getInstance.getUserLoginInfo().getUname());//显示当前登录的账号名称
		}
	}

	/** 设置需要显示修改密码吗 */
	public void setShowChangePassword(boolean isShowChangePassword) {
		this.isShowChangePassword = isShowChangePassword;
	}

	public void setShowBindAccount(boolean isShowBindAccount) {
		this.isShowBindAccount = isShowBindAccount;
	}

	/**
	 * The message is split on a literal '|'. For "*|Welcome|link", the first part is "*", so
	 * message becomes "Welcome" and jumpUrl becomes "link". Without a leading "*", jump mode is
	 * taken only when the recharge center is hidden and there are exactly three parts. A null
	 * message changes nothing.
	 */
	public void setMessage(String msg){
		if(msg != null){
			String[] msgs = msg.split("\\|");
			if(msgs[0].equals("*") || (!SylatorSDK.getInstance.isShowRechargeCenter() && msgs.length == 3)){
				this.showJump = true;
				this.message = msgs[1];
				this.jumpUrl = msgs[2];
			}
		}
	}

	/**
	 * Stays null until setMessage has turned on jump mode.
	 */
	public String getJumpUrl(){
		return this.jumpUrl;
	}
}
