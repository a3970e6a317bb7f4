/*
 * Runs SylatorSDK's native-pay command from a real Activity against the server rule, after logging
 * in before each test, and reads the outcome from the Pay recorder. With the server's payment
 * method set to "1", the command opens GoolePlayActivity directly. An unpaid billing result then
 * ends the pay as -1 with the user-cancelled message. An empty account is refused by the server
 * with a message the game receives as is.
 */
package com.sylator.sdk_channel.sylator.sdk_command_model.native_pay;

import static com.sylator.SdkTestSupport.await;
import static com.sylator.sdk_channel.sylator.sdk_command_model.PayTestSupport.next;
import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.sylator.SdkTestSupport;
import com.sylator.platform_sdk.SylatorSDK;
import com.sylator.sdk_channel.sylator.sdk_command_model.PayTestSupport;
import com.sylator.sdk_channel.sylator.sdk_command_model.PayTestSupport.Pay;
import com.sylator.sdk_channel.sylator.sdk_command_model.googlePay.GoolePlayActivity;
import com.sylator.simple_network_engine.error_bean.SylatorErrorCodeEnum;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Robolectric;

/** The payment method lookup's branches: straight to Google Play, and an order missing a field. */
@RunWith(RobolectricTestRunner.class)
public class NativePayCommandTest {
	@Rule
	public SdkTestSupport.ServerRule rule = new SdkTestSupport.ServerRule();
	/**
	 * JUnit builds a new test instance for each test, so each test gets a fresh recorder.
	 */
	private final Pay pay = new Pay();

	@Before
	public void login() throws Exception {
		// Every request below needs a logged-in player on the rule's server.
		PayTestSupport.login(rule.server);
	}

	/** Pays as the game does, from its activity. */
	private void pay(String account) {
		SylatorNativePayRequestBean bean = new SylatorNativePayRequestBean(account, "100 Gems", "1.99", "P-8", "s1");
		bean.setGoodsId("gem_100");
		// Robolectric creates and sets up a real Activity, so the command is started from a game
		// screen rather than from the Application context that RechargeCentreTest uses.
		SylatorSDK.getInstance.requestCommand(Robolectric.buildActivity(Activity.class).setup().get(), bean, pay);
	}

	@Test
	public void anotherMethodGoesStraightToGooglePlayAndItsCancelComesBackAsMinusOne() {
		// RechargeCentreTest leaves this unset and gets RechargeActivity; with "1", the centre is
		// skipped.
		rule.server.setPaymentMethod("1");
		pay("player1");
		// Billing is not primed with setNextResult(true), so it answers unpaid, and the pay ends
		// with no centre left open.
		next(GoolePlayActivity.class);
		await(() -> pay.done);
		assertEquals(-1, pay.error.getCode());
		assertEquals(SylatorErrorCodeEnum.kErrorCodeEnum_User_Canceled_Error.getMessage(), pay.error.getMsg());
	}

	@Test
	public void theCentreRefusesAnOrderWithoutAccount() {
		// No screen is expected to open; the request goes to the server and comes back as an
		// error.
		pay("");
		await(() -> pay.done);
		assertEquals("Missing parameter: account", pay.error.getMsg());
	}
}
