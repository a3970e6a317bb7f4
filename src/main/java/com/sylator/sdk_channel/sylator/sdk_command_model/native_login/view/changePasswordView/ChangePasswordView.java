/*
 * Builds the change-password panel and passes a validated old/new password pair to the
 * IChangePassword callback. The constructor inflates the layout into this view. It wires cancel to
 * iChangePassword.cancel() and submit to a validate-then-submitChange step. show() fills the
 * account label from SylatorSDK's stored login info, so the label only shows a name once a login
 * has been stored.
 */
package com.sylator.sdk_channel.sylator.sdk_command_model.native_login.view.changePasswordView;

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
import com.sylator.sdk_channel.sylator.network_interface_model.ChangePassword.SylatorChangePasswordRequestBean;

/**
 * 功能介紹 change password the game block
 */
public class ChangePasswordView extends LinearLayout {
    private final String TAG = getClass().getSimpleName();
    //old password editor text
    private EditText changePswOldEditText;
    //new password editor text
    private EditText changePswNewEditText;
    //displays the logged-in user name
    private TextView changePswAccountTextView;

    /**
     * iChangePassword is captured by both listeners and receives everything that passes
     * validation; this view makes no network call itself.
     */
    public ChangePasswordView(final Context context, final IChangePassword iChangePassword) {
        super(context);
        View view = LayoutInflater.from(context).inflate(R.layout.change_password_view_layout, this, true);

        changePswOldEditText = (EditText) view.findViewById(R.id.change_psw_old_editText);
        changePswNewEditText = (EditText) view.findViewById(R.id.change_psw_new_editText);
        changePswAccountTextView = (TextView) view.findViewById(R.id.change_psw_account_textView);

        //cancel change password blocked
        view.findViewById(R.id.cancel_change_textView).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                iChangePassword.cancel();
            }
        });

        //change psw blocked
        view.findViewById(R.id.submit_change_textView).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                String oldPsw = changePswOldEditText.getText().toString();
                String newPsw = changePswNewEditText.getText().toString();
                String toastText;
                // The old password is checked before the new one, and only the first failure is
                // toasted. Whitespace-only text counts as filled. The two values are never
                // compared, so an unchanged password is still submitted.
                if (TextUtils.isEmpty(oldPsw)) {
                    //original password can't be blank
                    toastText = context.getResources().getString(R.string.toast_previous_password_cannot_be_empty);
                    Toast.makeText(context, toastText, Toast.LENGTH_SHORT).show();
                    return;
                } else if (TextUtils.isEmpty(newPsw)) {
                    //new password cannot be blank
                    toastText = context.getResources().getString(R.string.toast_new_password_cannot_be_empty);
                    Toast.makeText(context, toastText, Toast.LENGTH_SHORT).show();
                    return;
                }
                // The argument order is old password, then new password.
                SylatorChangePasswordRequestBean changePasswordRequestBean = new SylatorChangePasswordRequestBean(oldPsw, newPsw);
                iChangePassword.submitChange(changePasswordRequestBean);
            }
        });
    }

    /**
     * With no stored login info, the label is left unchanged and keeps any name set by an earlier
     * call.
     */
    public void show() {
        if (SylatorSDK.getInstance.getUserLoginInfo() != null) {
            changePswAccountTextView.setText(SylatorSDK.getInstance.getUserLoginInfo().getUname());
        }
    }
}
