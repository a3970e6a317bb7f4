/*
 * Builds the bind-account panel and turns its input into bind requests handed to the IBindAccount
 * callback. The constructor inflates the layout into this LinearLayout, keeps the four text
 * fields, and wires the buttons. Cancel goes straight to iBindAccount.cancel(), and submit
 * validates the form before calling submitBind. A Facebook button first runs a Facebook login
 * through SylatorSDK.requestCommand. On success it either reports the account as already bound or
 * submits a bind built from the SDK's stored login info.
 */
package com.sylator.sdk_channel.sylator.sdk_command_model.native_login.view.bindAccountView;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.sylator.R;
import com.sylator.platform_sdk.SylatorSDK;
import com.sylator.sdk_channel.sylator.network_interface_model.TryGameUserBind.SylatorTryGameUserBindRequestBean;
import com.sylator.sdk_channel.sylator.network_interface_model.login.SylatorLoginRespondBean;
import com.sylator.sdk_channel.sylator.sdk_command_model.facebook.SylatorFacebookLoginRequestBean;
import com.sylator.simple_network_engine.domain_net_layer.domain_bean.IRespondBeanAsyncResponseListenerWithUIControl;
import com.sylator.simple_network_engine.error_bean.SylatorErrorBean;

/**
 * 功能介紹 bind account the game block
 */
public class BindAccountView extends LinearLayout {
    private final String TAG = getClass().getSimpleName();
    //bind account user name
    private EditText bindAccountUsernameEditText;
    //bind account email
    private EditText bindAccountEmailEditText;
    //bind account password
    private EditText bindAccountPswEditText;
    //re-enter password
    private EditText bindAccountCheckPswEditText;

    /**
     * context is used for inflation, toasts and the progress dialog. iBindAccount is captured by
     * every listener and receives both cancel and submit events.
     */
    public BindAccountView(final Context context, final IBindAccount iBindAccount) {
        super(context);
        // Passing attachToRoot as true puts the layout's widgets inside this view, so findViewById
        // on this and on view find the same widgets.
        View view = LayoutInflater.from(context).inflate(R.layout.bind_account_view_layout, this, true);

        bindAccountUsernameEditText = (EditText) view.findViewById(R.id.bind_account_username_editText);
        bindAccountEmailEditText = (EditText) view.findViewById(R.id.bind_account_email_editText);
        bindAccountPswEditText = (EditText) view.findViewById(R.id.bind_account_psw_editText);
        bindAccountCheckPswEditText = (EditText) view.findViewById(R.id.bind_account_check_psw_editText);
        TextView facebookBindTextView = (TextView) findViewById(R.id.facebook_bind_textView);
        // This is an exact string comparison: only an id of "0" hides the Facebook row, and "00"
        // keeps it visible.
        if (SylatorSDK.getInstance.getSdkParams().getFacebookId().equals("0")) {
            findViewById(R.id.facebook_bind_textView_layout).setVisibility(GONE);
        } else {
            facebookBindTextView = (TextView) findViewById(R.id.facebook_bind_textView);
        }
        //cancel bind account blocked
        view.findViewById(R.id.cancel_bind_textView).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                iBindAccount.cancel();
            }
        });
        //bind account blocked
        view.findViewById(R.id.submit_bind_textView).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                String bindAccountUsername = bindAccountUsernameEditText.getText().toString();
                String bindAccountEmail = bindAccountEmailEditText.getText().toString();
                String bindAccountPsw = bindAccountPswEditText.getText().toString();
                String checkPswEditText = bindAccountCheckPswEditText.getText().toString();
                String toastText;
                // Checks run in order and stop at the first failure, so only one toast appears:
                // with both username and email empty, only the username message shows.
                // TextUtils.isEmpty rejects only zero-length text, so a single space passes.
                if (TextUtils.isEmpty(bindAccountUsername)) {
                    //login user cannot be empty
                    toastText = context.getResources().getString(R.string.toast_username_not_be_empty);
                    Toast.makeText(context, toastText, Toast.LENGTH_SHORT).show();
                    return;
                } else if (TextUtils.isEmpty(bindAccountEmail)) {
                    //email cannot be empty
                    toastText = context.getResources().getString(R.string.toast_email_not_be_empty);
                    Toast.makeText(context, toastText, Toast.LENGTH_SHORT).show();
                    return;
                } else if (TextUtils.isEmpty(bindAccountPsw)) {
                    //password cannot be empty
                    toastText = context.getResources().getString(R.string.toast_password_not_be_empty);
                    Toast.makeText(context, toastText, Toast.LENGTH_SHORT).show();
                    return;
                } else if (!bindAccountPsw.equals(checkPswEditText)) {
                    //toast, enter_different_password_twice
                    toastText = context.getResources().getString(R.string.toast_enter_different_password_twice);
                    Toast.makeText(context, toastText, Toast.LENGTH_SHORT).show();
                    return;
                }
                // The bean takes username, password and email in that order; the confirmation text
                // is not sent.
                SylatorTryGameUserBindRequestBean tryGameUserBindRequestBean = new SylatorTryGameUserBindRequestBean(bindAccountUsername, bindAccountPsw, bindAccountEmail);
                iBindAccount.submitBind(tryGameUserBindRequestBean);
            }
        });
        // The widget is looked up whether or not the row was hidden, so this check only skips
        // wiring when the layout lacks that id.
        if (!(facebookBindTextView == null)) {
            facebookBindTextView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    SylatorFacebookLoginRequestBean sylatorFacebookLoginRequestBean = new SylatorFacebookLoginRequestBean();
                    SylatorSDK.getInstance.requestCommand(context, sylatorFacebookLoginRequestBean, new IRespondBeanAsyncResponseListenerWithUIControl<SylatorLoginRespondBean>() {
                        @Override
                        public void onSuccess(SylatorLoginRespondBean sylatorLoginRespondBean) {
                            // The name comes from the SDK's stored login info, not from
                            // sylatorLoginRespondBean. "abc@mobile" gives 3 and shows the binded
                            // toast. A name starting with "@mobile" gives 0 and falls through to
                            // the bind.
                            if (SylatorSDK.getInstance.getUserLoginInfo().getUname().lastIndexOf("@mobile") > 0) {
                                String toastText = SylatorSDK.getInstance.getApplication().getResources().getString(R.string.binded);
                                Toast.makeText(context, toastText, Toast.LENGTH_SHORT).show();
                            } else {
                                // Passes the stored user name, the stored token in the slot where
                                // the form passes the password, and a fixed email string. It then
                                // reaches the same submitBind path as the form.
                                SylatorTryGameUserBindRequestBean tryGameUserBindRequestBean = new SylatorTryGameUserBindRequestBean(SylatorSDK.getInstance.getUserLoginInfo().getUname(), SylatorSDK.getInstance.getUserLoginInfo().getToken(), "facebookuser@facebook.com");
                                iBindAccount.submitBind(tryGameUserBindRequestBean);
                            }
                        }

                        @Override
                        public void onFailure(SylatorErrorBean sylatorErrorBean) {
                            // The error message is shown as given and no bind is attempted.
                            Toast.makeText(context, sylatorErrorBean.getMsg(), Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onBegin() {
                            // onBegin and onEnd bracket the request with the SDK's progress
                            // dialog.
                            SylatorSDK.getInstance.showGameProgressDialog(context);
                        }

                        @Override
                        public void onEnd() {
                            SylatorSDK.getInstance.dismissGameProgressDialog();
                        }
                    });
                }
            });
        }
    }

    /**
     * Performs no work; the fields keep whatever was last typed.
     */
    public void show() {

    }
}
