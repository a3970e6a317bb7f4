package com.sylator.sdk_channel.sylator.sdk_command_model.googlePay;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.sylator.SdkTestSupport;
import com.sylator.toolutils.google_util.Purchase;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The payload check: a purchase counts only with a token and sku and this flow's order id. */
@RunWith(RobolectricTestRunner.class)
public class GoolePlayActivityTest {
	@Rule
	public SdkTestSupport.ServerRule rule = new SdkTestSupport.ServerRule();

	private static Purchase purchase(String payload, String token) throws Exception {
		return new Purchase(new JSONObject().put("orderId", "GPA.1").put("productId", "gem_100")
				.put("developerPayload", payload).put("purchaseToken", token).toString(), "sig");
	}

	@Test
	public void payloadMustBeThisFlowsOrderIdWithTokenAndSku() throws Exception {
		SylatorGooglePayRequestBean bean = new SylatorGooglePayRequestBean("P-1", "100 Gems", "s1");
		bean.setSylatorOrderID("SO7");
		GoolePlayActivity activity = Robolectric.buildActivity(GoolePlayActivity.class,
				new Intent().putExtra("requestBean", bean)).create().get();
		assertTrue(activity.verifyDeveloperPayload(purchase("SO7", "tok")));
		assertFalse(activity.verifyDeveloperPayload(purchase("SO6", "tok")));
		assertFalse(activity.verifyDeveloperPayload(purchase("SO7", "")));
		assertFalse(activity.verifyDeveloperPayload(null));
	}
}
