/*
 * Builds the forgot-password panel: it inflates its layout into this view and wires a back button
 * to iForgotPassword.back(). It turns a non-empty user name into a
 * SylatorForgotPasswordRequestBean passed to iForgotPassword.submit(). Sending the request is left
 * to the callback.
 */
package com.sylator.sdk_channel.sylator.sdk_command_model.native_login.view.forgotPasswordView;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.sylator.R;
import com.sylator.sdk_channel.sylator.network_interface_model.ForgotPassword.SylatorForgotPasswordRequestBean;

/**
 * 功能介紹 forgot the password of the game block
 */
public class ForgotPasswordView extends LinearLayout {
    private final String TAG = getClass().getSimpleName();
    //forgot password user name
    private EditText usernameEditText;

    public ForgotPasswordView(final Context context, final IForgotPassword iForgotPassword) {
        super(context);
        View view = LayoutInflater.from(context).inflate(R.layout.forgot_password_view_layouy, this, true);

        usernameEditText = (EditText) view.findViewById(R.id.forgot_account_editText);

        //return to the blocked
        view.findViewById(R.id.back_textView).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                iForgotPassword.back();
            }
        });

        //send blocked
        view.findViewById(R.id.submit_textView).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                String username = usernameEditText.getText().toString();
                // Only zero-length input is rejected; a name of spaces is sent unchanged, with no
                // trimming.
                if (TextUtils.isEmpty(username)) {
                    String toastText;
                    //login user cannot be empty
                    toastText = context.getResources().getString(R.string.toast_username_not_be_empty);
                    Toast.makeText(context, toastText, Toast.LENGTH_SHORT).show();
                    return;
                }

                // The user name is the only value the request carries. The field is not cleared
                // here, so a second tap sends the same name again.
                SylatorForgotPasswordRequestBean requestBean = new SylatorForgotPasswordRequestBean(username);
                iForgotPassword.submit(requestBean);
            }
        });
    }
}
