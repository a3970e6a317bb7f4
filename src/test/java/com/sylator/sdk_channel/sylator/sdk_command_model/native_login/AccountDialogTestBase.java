/*
 * Before each test it starts the account server, inits the SDK and builds a plain Activity to host
 * the dialog; after each test it stops the server. Subclasses open the dialog, type into and click
 * the view its frame shows, and wait on the shared result. Waits poll with SdkTestSupport.await
 * because the server answers arrive later than the clicks.
 */
package com.sylator.sdk_channel.sylator.sdk_command_model.native_login;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.sylator.R;
import com.sylator.SdkTestSupport;
import com.sylator.platform_sdk.SylatorSDK;
import com.sylator.sdk_channel.sylator.network_interface_model.login.SylatorLoginRespondBean;
import com.sylator.sdk_channel.sylator.sdk_command_model.native_login.view.transitBeforeEnteringGameView.TransitBeforeEnteringGameView;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import stubs.accountserver.AccountServer;

/** Opens the login dialog as DraraLiaSDK.login does, against the account-server stand-in, and works its views. */
@RunWith(RobolectricTestRunner.class)
public abstract class AccountDialogTestBase {
	protected AccountServer server;
	protected Activity activity;
	/** What the dialog's caller got. */
	protected final SdkTestSupport.Result<SylatorLoginRespondBean> result = new SdkTestSupport.Result<SylatorLoginRespondBean>();

	@Before
	public void startSdk() throws Exception {
		// startServerAndInitSdk returns the running server that the SDK is set up against.
		server = SdkTestSupport.startServerAndInitSdk();
		activity = Robolectric.buildActivity(Activity.class).setup().get();
	}

	@After
	public void stopServer() {
		server.stop();
	}

	protected void openDialog() {
		// AccountDialog.getAccountDialog() returns one shared dialog, so the previous one is kept
		// for comparison.
		AccountDialog before = AccountDialog.getAccountDialog();
		SylatorSDK.getInstance.requestCommand(activity, new SylatorNativeLoginRequestBean(), result);
		// Waiting for a different instance that is showing makes sure tests touch this request's
		// dialog, not a leftover from an earlier one.
		SdkTestSupport.await(() -> AccountDialog.getAccountDialog() != before && AccountDialog.getAccountDialog().isShowing());
	}

	/** The view the dialog's frame shows (after the frame's empty spacer). */
	protected View shown() {
		return ((FrameLayout) AccountDialog.getAccountDialog().findViewById(R.id.account_dialog_layout)).getChildAt(1);
	}

	protected String text(int id) {
		return ((TextView) shown().findViewById(id)).getText().toString();
	}

	protected void type(int id, String text) {
		((EditText) shown().findViewById(id)).setText(text);
	}

	protected void click(int id) {
		shown().findViewById(id).performClick();
		// Idles the main looper so the work a click posts runs before the test looks again.
		shadowOf(Looper.getMainLooper()).idle();
	}

	protected void login(String username, String password) {
		type(R.id.login_username_editText, username);
		type(R.id.login_password_editText, password);
		click(R.id.login_textView);
	}

	protected void untilShown(Class<?> view) {
		SdkTestSupport.await(() -> view.isInstance(shown()));
	}

	/** Waits for the transit view to show the account whose name ends so. */
	protected void untilTransitFor(String uname) {
		// Matching on the end lets callers pass just a tail, such as "@mobile" or "777@facebook".
		SdkTestSupport.await(() -> shown() instanceof TransitBeforeEnteringGameView && text(R.id.account_textView).endsWith(uname));
	}

	/** Lets the transit view's delay pass until the dialog's caller gets its result. */
	protected void finish() {
		SdkTestSupport.await(() -> {
			// Each poll moves the main looper clock on by 500 ms, so the transit view's delayed
			// call fires after enough polls; polling stops once the result is done.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
			return result.done;
		});
	}
}
