/*
 * Opens the recharge centre (RechargeActivity) before each test by logging in and sending a
 * native-pay request from the Application context. It then exercises the centre's labels, its
 * back-key cancel, and each channel button. Library screens and services (InAppBillingService,
 * PaymentActivity, MOLPayment) are primed with setNextResult before their button is clicked.
 * assertPaid ties the game's callback to the order status the server holds: "reported" for the
 * billing, PayPal and MOL paths, and "paid" for the card channels charged through chargeCard.
 */
package com.sylator.sdk_channel.sylator.sdk_command_model.native_pay;

import static com.sylator.SdkTestSupport.await;
import static com.sylator.sdk_channel.sylator.sdk_command_model.PayTestSupport.awaitOrder;
import static com.sylator.sdk_channel.sylator.sdk_command_model.PayTestSupport.click;
import static com.sylator.sdk_channel.sylator.sdk_command_model.PayTestSupport.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.android.vending.billing.InAppBillingService;
import com.mol.payment.MOLPayment;
import com.paypal.android.sdk.payments.PaymentActivity;
import com.sylator.R;
import com.sylator.SdkTestSupport;
import com.sylator.platform_sdk.SylatorSDK;
import com.sylator.sdk_channel.sylator.sdk_command_model.PayTestSupport;
import com.sylator.sdk_channel.sylator.sdk_command_model.PayTestSupport.Pay;
import com.sylator.sdk_channel.sylator.sdk_command_model.googlePay.GoolePlayActivity;
import com.sylator.sdk_channel.sylator.sdk_command_model.mycard.MycardPayActivity;
import com.sylator.sdk_channel.sylator.sdk_command_model.paypal.PaypalActivity;
import com.sylator.sdk_channel.sylator.sdk_command_model.upayweb.UPayPayActivity;
import com.sylator.sdk_channel.sylator.sdk_command_model.vnpt.VNPTPayActivity;
import com.sylator.simple_network_engine.error_bean.SylatorErrorCodeEnum;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** Pay as the game asks for it: the recharge centre and each of its channel buttons. */
@RunWith(RobolectricTestRunner.class)
public class RechargeCentreTest {
	@Rule
	public SdkTestSupport.ServerRule rule = new SdkTestSupport.ServerRule();
	private final Pay pay = new Pay();
	private RechargeActivity centre;
	/**
	 * The same bean is sent again in aSecondPayOrAnotherChannelWaitsWhileOneIsPending to provoke
	 * the pending-pay refusal.
	 */
	private final SylatorNativePayRequestBean bean = new SylatorNativePayRequestBean("player1", "100 Gems", "1.99", "P-7", "s1");

	@Before
	public void openCentre() throws Exception {
		PayTestSupport.login(rule.server);
		bean.setGoodsId("gem_100");
		SylatorSDK.getInstance.requestCommand(RuntimeEnvironment.getApplication(), bean, pay);
		// The centre is kept so that tests can read its views and check isFinishing.
		centre = next(RechargeActivity.class);
	}

	private String text(int id) {
		// The cast fails for an id that is not a TextView.
		return ((TextView) centre.findViewById(id)).getText().toString();
	}

	/** Waits for the game's success and for the order the server holds to reach status. */
	private void assertPaid(String status) {
		await(() -> pay.done);
		assertEquals(null, pay.error);
		// The partner order ID is the bean's own "P-7" handed back. The platform order ID comes
		// from the server and is what awaitOrder looks up.
		assertEquals("P-7", pay.value.getPartnerOrderID());
		// A successful pay closes the centre.
		assertTrue(centre.isFinishing());
		awaitOrder(rule.server, pay.value.getPlatformOrderID(), status);
	}

	@Test
	public void centreShowsTheOrderAndBackAsksToQuitThenReportsCancel() {
		// begun is already set once the centre is showing, before any channel is chosen.
		assertTrue(pay.begun);
		assertEquals("player1", text(R.id.recharge_center_account_textView));
		assertEquals("100 Gems", text(R.id.recharge_center_goods_name_textView));
		assertEquals("1.99", text(R.id.recharge_center_amounts_payable_textView));

		// The back key only opens a confirmation dialog; the pay stays open until the player
		// confirms.
		centre.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
		assertFalse(pay.done);
		// Confirming quits with -1 and "Cancel", sets ended, and finishes the centre.
		ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		await(() -> pay.done);
		assertEquals(-1, pay.error.getCode());
		assertEquals("Cancel", pay.error.getMsg());
		assertTrue(pay.ended);
		assertTrue(centre.isFinishing());
	}

	@Test
	public void googlePlayPaysThroughBillingAndSendsTheCallback() {
		// Primes billing to succeed; without this it answers unpaid, as in the next test.
		InAppBillingService.setNextResult(true);
		click(centre.findViewById(R.id.google_play_Button));
		next(GoolePlayActivity.class);
		assertPaid("reported");
	}

	@Test
	public void googlePlayUnpaidKeepsTheCentreOpen() {
		click(centre.findViewById(R.id.google_play_Button));
		next(GoolePlayActivity.class);
		String cancelled = SylatorErrorCodeEnum.kErrorCodeEnum_User_Canceled_Error.getMessage();
		// The toast arrives asynchronously, so it is awaited rather than read at once.
		await(() -> cancelled.equals(ShadowToast.getTextOfLatestToast()));
		// An unpaid channel does not end the pay, so the player can still pick another channel.
		assertFalse(pay.done);
		assertFalse(centre.isFinishing());
	}

	@Test
	public void payPalPaysThroughItsPaymentScreen() {
		// "PAY-42" comes back later as the transaction identifier.
		PaymentActivity.setNextResult("PAY-42");
		click(centre.findViewById(R.id.paypal_Button));
		PaypalActivity paypal = next(PaypalActivity.class);
		// Robolectric does not run started activities. The test builds PaymentActivity from the
		// same intent and feeds its result back into PaypalActivity.
		android.content.Intent asked = shadowOf(paypal).getNextStartedActivity();
		PaymentActivity screen = Robolectric.buildActivity(PaymentActivity.class, asked).create().get();
		shadowOf(paypal).receiveResult(asked, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
		assertPaid("reported");
		assertEquals("PAY-42", pay.value.getTransactionIdentifier());
	}

	@Test
	public void molPinAsksForThePhoneStatePermissionThenPays() {
		MOLPayment.setNextResult("A10000", "Paid");
		click(centre.findViewById(R.id.mol_pin_Button));
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Lets the delayed work posted after the confirmation run, including the permission
		// request.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		ShadowActivity.PermissionsRequest asked = shadowOf(centre).getLastRequestedPermission();
		// 110 is the request code that is passed back to onRequestPermissionsResult below.
		assertEquals(110, asked.requestCode);
		// Robolectric never answers permission requests by itself, so the grant and its result are
		// delivered by hand.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked.requestedPermissions);
		centre.onRequestPermissionsResult(110, asked.requestedPermissions, new int[] {PackageManager.PERMISSION_GRANTED});
		assertPaid("reported");
	}

	@Test
	public void aSecondPayOrAnotherChannelWaitsWhileOneIsPending() {
		// Two more requests while the first pay is still open each fail at once with
		// framework_tips_recharge_error; the loop shows the refusal repeats.
		for (int i = 0; i < 2; i++) {
			Pay second = new Pay();
			SylatorSDK.getInstance.requestCommand(RuntimeEnvironment.getApplication(), bean, second);
			await(() -> second.done);
			assertEquals(centre.getString(R.string.framework_tips_recharge_error), second.error.getMsg());
		}
		// PayPal's click leaves a channel pending. MOL PIN's click, which otherwise shows a
		// dialog, then shows none.
		click(centre.findViewById(R.id.paypal_Button));
		click(centre.findViewById(R.id.mol_pin_Button));
		assertEquals(null, ShadowDialog.getLatestDialog());
	}

	@Test
	public void molWalletPays() {
		// With the permission already granted, the wallet path pays with no dialog and no request.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		MOLPayment.setNextResult("A10000", "Paid");
		click(centre.findViewById(R.id.mol_wallet_Button));
		assertPaid("reported");
	}

	/** Opens a card dialog with its channel button, enters the card and charges it at the server. */
	private Dialog chargeCard(int button, Class<? extends Dialog> dialogType, int serialId, int pinId, int chargeId, String pin) {
		// The server card's value "1.99" matches the bean's price.
		rule.server.addCard("SER-1", pin, "1.99");
		click(centre.findViewById(button));
		// The dialog is shown asynchronously, so the test waits until the latest dialog is of the
		// channel's type.
		await(() -> dialogType.isInstance(ShadowDialog.getLatestDialog()));
		Dialog dialog = ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(serialId)).setText("SER-1");
		// UPay has no pin field, so it passes null, and its pinId of 0 is never looked up.
		if (pin != null) {
			((EditText) dialog.findViewById(pinId)).setText(pin);
		}
		click(dialog.findViewById(chargeId));
		// Card channels end at "paid" rather than "reported".
		assertPaid("paid");
		return dialog;
	}

	@Test
	public void myCardChargesTheCardAtTheServer() {
		Dialog dialog = chargeCard(R.id.Mycard_Button, MycardPayActivity.class, R.id.mycard_serial_no, R.id.mycard_pin_code, R.id.mycard_pin_charge, "1234");
		// MyCard's dialog preselects the "MYCARD" telco.
		assertEquals("MYCARD", ((Spinner) dialog.findViewById(R.id.mycard_telco_code)).getSelectedItem());
	}

	@Test
	public void uPayChargesTheCardAtTheServer() {
		chargeCard(R.id.UPay_Button, UPayPayActivity.class, R.id.upay_serial_no, 0, R.id.upay_pin_charge, null);
	}

	@Test
	public void vnptChargesTheCardAtTheServer() {
		chargeCard(R.id.vnpt_pay_Button, VNPTPayActivity.class, R.id.vnpt_serial_no, R.id.vnpt_pin_code, R.id.vnpt_pin_charge, "5678");
	}
}
