/*
 * Builds the login panel and routes each button to the ILogin callback. Login gets a validated
 * SylatorLoginRequestBean, while the forgot-password, register, try-game and Facebook buttons call
 * their callback methods directly. The layout is picked from the SDK's location setting. The
 * Facebook id decides whether the Facebook button stays separate or is relabelled as the login
 * button. No request is sent here; the callback handles it.
 */
package com.sylator.sdk_channel.sylator.sdk_command_model.native_login.view.loginView;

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
import com.sylator.sdk_channel.sylator.network_interface_model.login.SylatorLoginRequestBean;

/**
 * 功能介紹 login block
 */
public class LoginView extends LinearLayout {

    //username editor text
    private EditText loginUsernameEditText;
    //password editor text
    private EditText loginPasswordEditText;

    public LoginView(final Context context, final ILogin iLogin) {
        super(context);
        //Vietnamese interface layout
        View view;
        // equalsIgnoreCase makes both "VI" and "vi" choose the Vietnamese layout, and any other
        // location uses the default one. Both layouts need the same ids, because the lookups below
        // do not depend on which one was inflated.
        if (SylatorSDK.getInstance.getSdkParams().getLocation().equalsIgnoreCase("vi")) {
            view = LayoutInflater.from(context).inflate(R.layout.vi_login_view_layout, this, true);
        } else {
            view = LayoutInflater.from(context).inflate(R.layout.login_view_layout, this, true);
        }
        loginUsernameEditText = (EditText) view.findViewById(R.id.login_username_editText);
        loginPasswordEditText = (EditText) view.findViewById(R.id.login_password_editText);

        //login block
        TextView facebookTextview = null;
        TextView loginTextView;
        TextView tryGameTextView;
        // With an id of "0", facebook_login_textView becomes the login button. facebookTextview
        // therefore stays null and gets no Facebook listener, and the separate login row is
        // hidden.
        if (SylatorSDK.getInstance.getSdkParams().getFacebookId().equals("0")) {
            //without facebook, the facebook button acts as the login button
            loginTextView = (TextView) findViewById(R.id.facebook_login_textView);
            tryGameTextView = (TextView) findViewById(R.id.try_game_textView);
            loginTextView.setText(R.string.loginButton);
            findViewById(R.id.login_textView_layout).setVisibility(GONE);
        } else {
            loginTextView = (TextView) findViewById(R.id.login_textView);
            tryGameTextView = (TextView) findViewById(R.id.try_game_textView);
            facebookTextview = (TextView) findViewById(R.id.facebook_login_textView);
        }

        //forgot password hyperlink
        view.findViewById(R.id.login_forgot_passwort_textView).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                iLogin.loginForgotPasswort();
            }
        });

        //login blocked
        loginTextView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                String username = loginUsernameEditText.getText().toString();
                String password = loginPasswordEditText.getText().toString();
                String toastText;
                // The username is checked before the password, and only the first failure is
                // toasted; whitespace counts as text.
                if (TextUtils.isEmpty(username)) {
                    //login user cannot be empty
                    toastText = context.getResources().getString(R.string.toast_username_not_be_empty);
                    Toast.makeText(context, toastText, Toast.LENGTH_SHORT).show();
                    return;
                } else if (TextUtils.isEmpty(password)) {
                    //password cannot be empty
                    toastText = context.getResources().getString(R.string.toast_password_not_be_empty);
                    Toast.makeText(context, toastText, Toast.LENGTH_SHORT).show();
                    return;
                }
                // The bean gets the username and then the password, as typed and untrimmed.
                SylatorLoginRequestBean sylatorLoginRequestBean = new SylatorLoginRequestBean(username, password);
                iLogin.login(sylatorLoginRequestBean);
            }
        });

        // This is null only in the id "0" case above, where the same widget already carries the
        // login listener.
        if (facebookTextview != null) {
            facebookTextview.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    iLogin.facebookLogin();
                }
            });
        }

        //register blocked
        view.findViewById(R.id.register_textView).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                iLogin.register();
            }
        });

        //try game blocked
        tryGameTextView.setOnClickListener(new OnClickListener() {
            // Try-game is wired in both configurations, since both branches look up
            // try_game_textView.
            @Override
            public void onClick(View v) {
                iLogin.tryGame();
            }
        });
    }

    /**
     * Performs no work; the fields keep their text between shows.
     */
    public void show() {

    }
}
