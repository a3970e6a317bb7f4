/*
 * Pays through PaypalCommand using SylatorSDK and a SylatorPaypalRequestBean, and feeds PayPal's
 * PaymentActivity result back into PaypalActivity. It then reads the error code that Result
 * receives. PaymentActivity is not primed, so each pay answers unpaid. 1.99 gives -101. 0.005
 * rounds to 0.00, a zero amount, and gives -102.
 */
package com.sylator.sdk_channel.sylator.sdk_command_model.paypal;

import static com.sylator.SdkTestSupport.await;
import static com.sylator.sdk_channel.sylator.sdk_command_model.PayTestSupport.next;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.paypal.android.sdk.payments.PaymentActivity;
import com.sylator.SdkTestSupport;
import com.sylator.SdkTestSupport.Result;
import com.sylator.platform_sdk.SylatorSDK;
import com.sylator.sdk_channel.sylator.sdk_command_model.PayTestSupport;
import com.sylator.sdk_channel.sylator.sdk_command_model.native_pay.SylatorNativePayRespondBean;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** PayPal's result codes, and its amount: the price to two places, rounding half down. */
@RunWith(RobolectricTestRunner.class)
public class PaypalActivityTest {
	@Rule
	public SdkTestSupport.ServerRule rule = new SdkTestSupport.ServerRule();

	/** Pays price through PaypalCommand and PayPal's payment screen, which answers unpaid. */
	private static int payAndGetCode(String price) {
		// Each call builds its own bean and Result, so the two calls in one test share no pay
		// state.
		SylatorPaypalRequestBean bean = new SylatorPaypalRequestBean("P-5", "100 Gems", "s1");
		bean.setGoodsId("gem_100");
		bean.setCurrency("USD");
		bean.setPrice(price);
		Result<SylatorNativePayRespondBean> result = new Result<SylatorNativePayRespondBean>();
		SylatorSDK.getInstance.requestCommand(RuntimeEnvironment.getApplication(), bean, result);
		PaypalActivity paypal = next(PaypalActivity.class);
		// PaypalActivity starts PaymentActivity for a result; Robolectric does not run it, so the
		// screen is built from that intent and its result is delivered back.
		Intent asked = shadowOf(paypal).getNextStartedActivity();
		PaymentActivity screen = Robolectric.buildActivity(PaymentActivity.class, asked).create().get();
		shadowOf(paypal).receiveResult(asked, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
		await(() -> result.done);
		// This is only for unpaid outcomes, since error is read without a null check.
		return result.error.getCode();
	}

	@Test
	public void cancelIsMinus101AndAPriceRoundingToZeroIsAnInvalidPayment() throws Exception {
		// The login is done in the test itself because this class has no @Before.
		PayTestSupport.login(rule.server);
		assertEquals(-101, payAndGetCode("1.99"));
		assertEquals(-102, payAndGetCode("0.005"));
	}
}
