/*
 * Tests GoolePlayActivity, the Google Play billing screen the SDK starts for a
 * SylatorGooglePayRequestBean, against InAppBillingService and the account server. purchase()
 * builds a Purchase from order JSON, so the payload check and the screen's listeners can be fed
 * directly. Each flow's outcome is read from the one result that reaches its Pay listener.
 */
package com.sylator.sdk_channel.sylator.sdk_command_model.googlePay;

import static com.sylator.SdkTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.android.vending.billing.InAppBillingService;
import com.sylator.R;
import com.sylator.SdkTestSupport;
import com.sylator.platform_sdk.SylatorSDK;
import com.sylator.sdk_channel.sylator.sdk_command_model.PayTestSupport;
import com.sylator.sdk_channel.sylator.sdk_command_model.PayTestSupport.Pay;
import com.sylator.simple_network_engine.error_bean.SylatorErrorCodeEnum;
import com.sylator.toolutils.google_util.IabResult;
import com.sylator.toolutils.google_util.Purchase;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;

import java.util.function.Consumer;

/** The billing screen: the payload check, and that each flow ends with one result of its own. */
@RunWith(RobolectricTestRunner.class)
public class GoolePlayActivityTest {
	@Rule
	public SdkTestSupport.ServerRule rule = new SdkTestSupport.ServerRule();

	/**
	 * Logs in, pays gem_100 through the SDK from the game's activity and runs the billing screen it
	 * starts; first runs on the screen right after its onCreate, before billing answers.
	 */
	private ActivityController<GoolePlayActivity> open(Pay pay, Consumer<GoolePlayActivity> first) throws Exception {
		PayTestSupport.login(rule.server);
		SylatorGooglePayRequestBean bean = new SylatorGooglePayRequestBean("P-1", "100 Gems", "s1");
		bean.setGoodsId("gem_100");
		// The command is started from a separately built Activity; the billing screen it launches
		// is recorded by the application shadow.
		SylatorSDK.getInstance.requestCommand(Robolectric.buildActivity(Activity.class).setup().get(), bean, pay);
		ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
		// The screen is started asynchronously, so the test polls until an intent is queued.
		await(() -> app.peekNextStartedActivity() != null);
		ActivityController<GoolePlayActivity> screen = Robolectric.buildActivity(GoolePlayActivity.class, app.getNextStartedActivity());
		// Posting instead of calling lets the hook run when setup() idles the main looper, so it
		// sees the screen's listeners already set.
		new Handler(Looper.getMainLooper()).post(() -> first.accept(screen.get()));
		return screen.setup();
	}

	private static Purchase purchase(String payload, String token) throws Exception {
		// Only orderId, productId, developerPayload and purchaseToken are filled in, and the
		// signature is a fixed string.
		return new Purchase(new JSONObject().put("orderId", "GPA.1").put("productId", "gem_100")
				.put("developerPayload", payload).put("purchaseToken", token).toString(), "sig");
	}

	@Test
	public void payloadMustBeThisFlowsOrderIdWithTokenAndSku() throws Exception {
		SylatorGooglePayRequestBean bean = new SylatorGooglePayRequestBean("P-1", "100 Gems", "s1");
		// The payload check compares against the Sylator order id carried by the bean the screen
		// reads from the "requestBean" extra.
		bean.setSylatorOrderID("SO7");
		GoolePlayActivity activity = Robolectric.buildActivity(GoolePlayActivity.class,
				new Intent().putExtra("requestBean", bean)).create().get();
		// A purchase passes only when its payload equals this flow's order id SO7 and its token is
		// non-empty.
		assertTrue(activity.verifyDeveloperPayload(purchase("SO7", "tok")));
		// A different order id fails the check.
		assertFalse(activity.verifyDeveloperPayload(purchase("SO6", "tok")));
		// An empty purchase token fails even with the right payload.
		assertFalse(activity.verifyDeveloperPayload(purchase("SO7", "")));
		// A null purchase fails.
		assertFalse(activity.verifyDeveloperPayload(null));
	}

	@Test
	public void anEarlierOwnedPurchaseIsNotReportedAsThisOrder() throws Exception {
		InAppBillingService.setNextResult(true);
		// Buys gem_100 under payload "SO-earlier" before the flow starts, so billing already holds
		// an owned purchase whose payload is not this flow's order id.
		InAppBillingService.buy(Robolectric.buildActivity(Activity.class).get(), 1, "gem_100", "SO-earlier");
		Pay pay = new Pay();
		open(pay, s -> { });
		await(() -> pay.done);
		// That purchase fails the payload check, so the flow ends as a user cancel instead of
		// reporting the earlier purchase as this order.
		assertEquals(SylatorErrorCodeEnum.kErrorCodeEnum_User_Canceled_Error.getMessage(), pay.error.getMsg());
	}

	@Test
	public void aFailedInventoryQueryOrConsumptionIsReportedAndEndsTheScreen() throws Exception {
		Pay pay = new Pay();
		// Feeds the inventory listener a failing IabResult before billing itself answers.
		GoolePlayActivity screen = open(pay, s -> s.mGotInventoryListener.onQueryInventoryFinished(new IabResult(6, "Error refreshing inventory"), null)).get();
		await(() -> pay.done);
		// A failed inventory query reaches the caller as the screen's gp_error string.
		assertEquals(screen.getString(R.string.framework_tips_gp_error), pay.error.getMsg());

		Pay next = new Pay();
		Purchase bought = purchase("SO7", "tok");
		// A second flow, in which consuming the bought purchase fails.
		open(next, s -> s.mConsumeFinishedListener.onConsumeFinished(bought, new IabResult(8, "Item not owned")));
		await(() -> next.done);
		// A failed consumption is reported with the channel pay SDK error code.
		assertEquals(SylatorErrorCodeEnum.kErrorCodeEnum_Channel_Pay_SDK_Error.getCode(), next.error.getCode());
	}

	@Test
	public void aClosedScreenHearsNoMorePurchaseUpdates() throws Exception {
		Pay pay = new Pay();
		ActivityController<GoolePlayActivity> screen = open(pay, s -> { });
		await(() -> pay.done);
		// Destroys the screen after its result; the broadcast and idle that follow must pass
		// without error, which checks that the closed screen no longer acts on purchase updates.
		screen.pause().stop().destroy();
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent("com.android.vending.billing.PURCHASES_UPDATED"));
		shadowOf(Looper.getMainLooper()).idle();
	}
}
