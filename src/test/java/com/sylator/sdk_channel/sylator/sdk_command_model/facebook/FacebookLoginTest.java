/*
 * Drives the account dialog's Facebook button through FBActivity, with LoginManager.setNextResult
 * supplying the Facebook token and user id. A prepared result ends on the transit view as
 * "<id>@facebook", with bind and change-password hidden. Without one, the login ends as a user
 * cancel: a toast shows, the dialog goes back to LoginView and the caller gets nothing.
 */
package com.sylator.sdk_channel.sylator.sdk_command_model.facebook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.facebook.login.LoginManager;
import com.sylator.R;
import com.sylator.SdkTestSupport;
import com.sylator.sdk_channel.sylator.sdk_command_model.native_login.AccountDialogTestBase;
import com.sylator.sdk_channel.sylator.sdk_command_model.native_login.view.loginView.LoginView;
import com.sylator.simple_network_engine.error_bean.SylatorErrorCodeEnum;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class FacebookLoginTest extends AccountDialogTestBase {

	/** Clicks the dialog's Facebook button and runs the FBActivity that the command starts. */
	private Activity facebookLogin() {
		openDialog();
		click(R.id.facebook_login_textView);
		// The command starts FBActivity from the host activity, so the intent is taken from that
		// activity's shadow and then used to build and run the screen.
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(FBActivity.class.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(FBActivity.class, intent).setup().get();
	}

	@Test
	public void facebookLoginLogsInAtTheAccountServer() {
		LoginManager.setNextResult("fb-token-1", "777");
		Activity fb = facebookLogin();
		// The transit view's account text ends with the Facebook user id followed by "@facebook".
		untilTransitFor("777@facebook");
		assertEquals(View.INVISIBLE, shown().findViewById(R.id.bind_account_textView).getVisibility());
		assertEquals(View.INVISIBLE, shown().findViewById(R.id.change_password_textView).getVisibility());
		finish();
		assertEquals("777@facebook", result.value.getUname());
		// FBActivity finishes itself once it has handed on the login result.
		assertTrue(fb.isFinishing());
	}

	@Test
	public void cancelledFacebookLoginEndsInUserCancelled() {
		Activity fb = facebookLogin();
		String cancelled = SylatorErrorCodeEnum.kErrorCodeEnum_User_Canceled_Error.getMessage();
		SdkTestSupport.await(() -> cancelled.equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(fb.isFinishing());
		// A cancel leaves the dialog open on its login view for another try.
		assertTrue(shown() instanceof LoginView);
		// The caller's listener has not been called, so a cancel is not reported as a result.
		assertFalse(result.done);
	}
}
