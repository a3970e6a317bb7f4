/*
 * Builds the registration form from register_view_layout and connects its two buttons to the
 * IRegister callback given to the constructor. The back button calls iRegister.back() directly.
 * The submit button reads username, password and email, and stops with a toast at the first empty
 * one. When all three are filled, it passes them to iRegister.submit inside a
 * SylatorRegisterRequestBean.
 */
package com.sylator.sdk_channel.sylator.sdk_command_model.native_login.view.registerView;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.sylator.R;
import com.sylator.sdk_channel.sylator.network_interface_model.Register.SylatorRegisterRequestBean;

public class RegisterView extends LinearLayout {
	private final String TAG = getClass().getSimpleName();

	private EditText registerUsernameEditText;
	private EditText registerPasswordEditText;
	private EditText registerEmailEditText;

	public RegisterView(final Context context, final IRegister iRegister) {
		super(context);
		// Inflating with attachToRoot set to true adds the layout as a child of this LinearLayout
		// and returns this view, so the findViewById lookups below search its new children.
		View inflate = LayoutInflater.from(context).inflate(R.layout.register_view_layout, this, true);

		this.registerUsernameEditText = (EditText) inflate.findViewById(R.id.register_username_editText);
		this.registerPasswordEditText = (EditText) inflate.findViewById(R.id.register_password_editText);
		this.registerEmailEditText = (EditText) inflate.findViewById(R.id.register_email_editText);

		inflate.findViewById(R.id.back_textView).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				iRegister.back();
			}
		});//返回的点击事件

		inflate.findViewById(R.id.submit_textView).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String username = RegisterView.this.registerUsernameEditText.getText().toString();
				String password = RegisterView.this.registerPasswordEditText.getText().toString();
				String email = RegisterView.this.registerEmailEditText.getText().toString();

				String hint = null;
				// The checks run in field order and each one returns after a single toast. With
				// username and password both empty, only the username message appears. A value
				// made only of spaces is not empty and passes.
				if(TextUtils.isEmpty(username)){
					hint = context.getResources().getString(R.string.toast_username_not_be_empty);
					Toast.makeText(context, hint, Toast.LENGTH_SHORT).show();
					return;
				}
				if(TextUtils.isEmpty(password)){
					hint = context.getResources().getString(R.string.toast_password_not_be_empty);
					Toast.makeText(context, hint, Toast.LENGTH_SHORT).show();
					return;
				}
				if(TextUtils.isEmpty(email)){
					hint = context.getResources().getString(R.string.toast_email_not_be_empty);
					Toast.makeText(context, hint, Toast.LENGTH_SHORT).show();
					return;
				}

				// The values go into the bean exactly as typed, without trimming, and the callback
				// receives it only after all three checks have passed.
				SylatorRegisterRequestBean sylatorRegisterRequestBean = new SylatorRegisterRequestBean(username, password, email);
				
				iRegister.submit(sylatorRegisterRequestBean);
			}
		});//提交注册的点击事件
	}
}
