/*
 * Walks the native login dialog through each of its views against the account server and checks
 * what the caller finally receives. Most tests wait for the transit view and then let finish()
 * carry its delay through to the caller's result. Some tests seed a stored login with a plain SDK
 * request before opening the dialog, so the dialog starts from that login instead of the login
 * view.
 */
package com.sylator.sdk_channel.sylator.sdk_command_model.native_login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.sylator.R;
import com.sylator.SdkTestSupport;
import com.sylator.platform_sdk.SylatorSDK;
import com.sylator.sdk_channel.sylator.URLConfigForSylator;
import com.sylator.sdk_channel.sylator.network_interface_model.login.SylatorLoginRequestBean;
import com.sylator.sdk_channel.sylator.network_interface_model.login.SylatorLoginRespondBean;
import com.sylator.sdk_channel.sylator.sdk_command_model.native_login.view.bindAccountView.BindAccountView;
import com.sylator.sdk_channel.sylator.sdk_command_model.native_login.view.changePasswordView.ChangePasswordView;
import com.sylator.sdk_channel.sylator.sdk_command_model.native_login.view.forgotPasswordView.ForgotPasswordView;
import com.sylator.sdk_channel.sylator.sdk_command_model.native_login.view.loginView.LoginView;
import com.sylator.sdk_channel.sylator.sdk_command_model.native_login.view.registerView.RegisterView;
import com.sylator.sdk_channel.sylator.sdk_command_model.native_login.view.transitBeforeEnteringGameView.TransitBeforeEnteringGameView;
import com.sylator.simple_network_engine.error_bean.SylatorErrorBean;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import stubs.accountserver.AccountServer;

public class AccountDialogTest extends AccountDialogTestBase {

	/**
	 * Waits until the transit delay hands the caller its result, then returns the logged-in user
	 * name.
	 */
	private String loggedIn() {
		finish();
		return result.value.getUname();
	}

	/** Opens the dialog and logs in a new user, up to the transit view. */
	private void onTransitAs(String username, String password) {
		server.addUser(username, password, username + "@demo.example");
		openDialog();
		login(username, password);
		untilTransitFor(username);
	}

	private void untilToast(String text) {
		// Polls because the toast follows the server's answer, not the click itself.
		SdkTestSupport.await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void loginWithUsernameAndPassword() {
		server.addUser("alice", "secret1", "alice@demo.example");
		openDialog();
		login("alice", "wrong");
		// A wrong password gets the server's message as a toast, and the dialog stays open for
		// another try.
		untilToast("wrong password");
		InputMethodManager keyboard = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		// Shows the soft keyboard over the password field, so the test can see that a successful
		// login hides it.
		keyboard.showSoftInput(shown().findViewById(R.id.login_password_editText), 0);
		login("alice", "secret1");
		// The transit view labels the account as "Account:" and a newline before the name.
		untilTransitFor("Account:\nalice");
		assertFalse(shadowOf(keyboard).isSoftInputVisible());
		assertEquals("alice", loggedIn());
		// The SDK keeps the same login it handed the caller.
		assertEquals(SylatorSDK.getInstance.getUserLoginInfo(), result.value);
		assertEquals("Welcome back, alice", ShadowToast.getTextOfLatestToast());
		// Handing on the result also closes the dialog.
		assertFalse(AccountDialog.getAccountDialog().isShowing());
	}

	@Test
	public void emptyFieldsGiveTheirToastAndSendNothing() {
		openDialog();
		click(R.id.login_textView);
		assertEquals("Username cannot be empty.", ShadowToast.getTextOfLatestToast());
		type(R.id.login_username_editText, "alice");
		click(R.id.login_textView);
		assertEquals("Password cannot be empty.", ShadowToast.getTextOfLatestToast());
		click(R.id.register_textView);
		type(R.id.register_username_editText, "bob");
		type(R.id.register_password_editText, "pw");
		click(R.id.submit_textView);
		assertEquals("Email cannot be empty.", ShadowToast.getTextOfLatestToast());
		// Back returns from the register view to the login view, where the forgot-password link
		// is.
		click(R.id.back_textView);
		click(R.id.login_forgot_passwort_textView);
		click(R.id.submit_textView);
		assertEquals("Username cannot be empty.", ShadowToast.getTextOfLatestToast());
		// Four empty-field cases, four toasts: they are checked before any request, and the caller
		// gets no result.
		assertEquals(4, ShadowToast.shownToastCount());
		assertFalse(result.done);
	}

	@Test
	public void registerShowsTheTransitViewAndLogsIn() {
		openDialog();
		click(R.id.register_textView);
		assertTrue(shown() instanceof RegisterView);
		type(R.id.register_username_editText, "bob");
		type(R.id.register_password_editText, "pw12345");
		type(R.id.register_email_editText, "bob@demo.example");
		click(R.id.submit_textView);
		untilTransitFor("bob");
		assertEquals("bob", loggedIn());
	}

	@Test
	public void forgotPasswordChecksTheUserAndGoesBackToLogin() {
		server.addUser("carol", "pw1", "carol@demo.example");
		openDialog();
		click(R.id.login_forgot_passwort_textView);
		assertTrue(shown() instanceof ForgotPasswordView);
		type(R.id.forgot_account_editText, "nobody");
		click(R.id.submit_textView);
		// An unknown account gets the server's message, and the view stays on forgot password.
		untilToast("unknown user: nobody");
		type(R.id.forgot_account_editText, "carol");
		click(R.id.submit_textView);
		// A known account sends the dialog back to the login view.
		untilShown(LoginView.class);
	}

	@Test
	public void changePasswordFromTheTransitView() {
		onTransitAs("dave", "old1");
		click(R.id.change_password_textView);
		assertTrue(shown() instanceof ChangePasswordView);
		assertEquals("dave", text(R.id.change_psw_account_textView));
		click(R.id.submit_change_textView);
		// An empty old password is refused locally with a toast.
		assertEquals("Old password cannot be empty.", ShadowToast.getTextOfLatestToast());
		type(R.id.change_psw_old_editText, "old1");
		type(R.id.change_psw_new_editText, "new2");
		click(R.id.submit_change_textView);
		assertEquals("dave", loggedIn());
		// Logging in again through a plain request with the new password shows that the server
		// stored the change.
		assertEquals("dave", SdkTestSupport.<SylatorLoginRespondBean>request(new SylatorLoginRequestBean("dave", "new2")).value.getUname());
	}

	@Test
	public void changeAccountLogsInAnotherUser() {
		server.addUser("frank", "pw2", "frank@demo.example");
		onTransitAs("erin", "pw1");
		click(R.id.change_account_textView);
		// Change account leaves the transit view for the login view, where another user can log
		// in.
		assertTrue(shown() instanceof LoginView);
		login("frank", "pw2");
		untilTransitFor("frank");
		assertEquals("frank", loggedIn());
	}

	@Test
	public void guestLoginRegistersTheDeviceAccount() {
		openDialog();
		click(R.id.try_game_textView);
		// The guest account's name ends in "@mobile"; its transit view offers binding but not a
		// password change.
		untilTransitFor("@mobile");
		assertEquals(View.VISIBLE, shown().findViewById(R.id.bind_account_textView).getVisibility());
		assertEquals(View.INVISIBLE, shown().findViewById(R.id.change_password_textView).getVisibility());
		assertTrue(loggedIn().endsWith("@mobile"));
	}

	@Test
	public void bindGuestToAnAccount() {
		openDialog();
		click(R.id.try_game_textView);
		untilTransitFor("@mobile");
		click(R.id.bind_account_textView);
		assertTrue(shown() instanceof BindAccountView);
		type(R.id.bind_account_username_editText, "gina");
		type(R.id.bind_account_email_editText, "gina@demo.example");
		type(R.id.bind_account_psw_editText, "pw1");
		type(R.id.bind_account_check_psw_editText, "pw2");
		click(R.id.submit_bind_textView);
		// A confirmation that differs from the password is refused before any request.
		assertEquals("The two passwords do not match.", ShadowToast.getTextOfLatestToast());
		type(R.id.bind_account_check_psw_editText, "pw1");
		click(R.id.submit_bind_textView);
		untilTransitFor("gina");
		// Once bound, the account is no longer a guest, so the bind link is hidden.
		assertEquals(View.INVISIBLE, shown().findViewById(R.id.bind_account_textView).getVisibility());
		assertEquals("gina", loggedIn());
	}

	/**
	 * Seeds a user and logs in outside the dialog, so the SDK holds a stored login when the dialog
	 * opens.
	 */
	private void storeLogin(String username, String password) {
		server.addUser(username, password, username + "@demo.example");
		SdkTestSupport.request(new SylatorLoginRequestBean(username, password));
	}

	@Test
	public void storedLoginIsVerifiedAndOpensOnTheTransitView() {
		storeLogin("hank", "pw1");
		// A notice without the "*|" form leaves the transit view's usual entering text.
		server.setNotice("Welcome to the new season");
		openDialog();
		// With a stored login that verifies, the dialog opens straight on the transit view.
		assertTrue(shown() instanceof TransitBeforeEnteringGameView);
		assertEquals("Entering the game…", text(R.id.entergame_textview));
		assertEquals("hank", loggedIn());
	}

	@Test
	public void storedLoginThatFailsVerifyOpensOnLogin() {
		storeLogin("ivan", "pw1");
		SylatorLoginRespondBean stored = SylatorSDK.getInstance.getUserLoginInfo();
		// Keeps the uid and name but swaps the third value for "stale", so the server's verify
		// rejects the stored login.
		SylatorSDK.getInstance.setUserLoginInfo(new SylatorLoginRespondBean(stored.getUid(), stored.getUname(), "stale"));
		openDialog();
		assertTrue(shown() instanceof LoginView);
	}

	@Test
	public void jumpNoticeOpensTheUrlAndReportsFailure() {
		storeLogin("judy", "pw1");
		// A notice of the form "*|text|url" shows its text, hides change-account, fails the login
		// with code -1 carrying the whole notice, and opens the url with ACTION_VIEW.
		server.setNotice("*|A new version is out|http://127.0.0.1/update");
		openDialog();
		assertEquals("A new version is out", text(R.id.entergame_textview));
		assertEquals(View.INVISIBLE, shown().findViewById(R.id.change_account_textView).getVisibility());
		finish();
		SylatorErrorBean error = result.error;
		assertEquals(-1, error.getCode());
		assertEquals("*|A new version is out|http://127.0.0.1/update", error.getMsg());
		Intent view = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("http://127.0.0.1/update", view.getDataString());
	}

	@Test
	public void aFailedVerifyAfterLoginReachesTheCallerAndClosesTheDialog() {
		server.addUser("kate", "pw1", "kate@demo.example");
		openDialog();
		// Points the verify step at a path the server does not know, after the dialog has opened,
		// so the login succeeds and the verify after it fails.
		URLConfigForSylator.userVerifyUrl = server.baseUrl() + "gone";
		login("kate", "pw1");
		SdkTestSupport.await(() -> result.done);
		// The server's UNKNOWN_PATH code reaches the caller as the error code.
		assertEquals(AccountServer.UNKNOWN_PATH, result.error.getCode());
		assertFalse(AccountDialog.getAccountDialog().isShowing());
	}
}
