/*
 * Sends SylatorMolEasy2PayRequestBean through the SDK, with player1 logged in before each test and
 * MOLPayment.setNextResult choosing MOL's answer. A success answer gives a respond bean carrying
 * the partner order id and leads the server to mark the platform order reported. With no answer
 * queued the result is a user cancel, and another MOL code comes back as error -102 with MOL's own
 * message.
 */
package com.sylator.sdk_channel.sylator.sdk_command_model.mol_payByEasy2Pay;

import static com.sylator.SdkTestSupport.request;
import static com.sylator.sdk_channel.sylator.sdk_command_model.PayTestSupport.awaitOrder;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.mol.payment.MOLPayment;
import com.sylator.SdkTestSupport;
import com.sylator.SdkTestSupport.Result;
import com.sylator.sdk_channel.sylator.sdk_command_model.PayTestSupport;
import com.sylator.sdk_channel.sylator.sdk_command_model.native_pay.SylatorNativePayRespondBean;
import com.sylator.simple_network_engine.error_bean.SylatorErrorCodeEnum;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** MOL carrier billing (Easy2Pay) through its request bean, and the MOL result codes. */
@RunWith(RobolectricTestRunner.class)
public class MolEasy2PayCommandTest {
	@Rule
	public SdkTestSupport.ServerRule rule = new SdkTestSupport.ServerRule();

	/**
	 * Runs before every test, so each payment has a logged-in player.
	 */
	@Before
	public void login() throws Exception {
		PayTestSupport.login(rule.server);
	}

	private static Result<SylatorNativePayRespondBean> pay() {
		SylatorMolEasy2PayRequestBean bean = new SylatorMolEasy2PayRequestBean("P-9", "100 Gems", "s1");
		bean.setGoodsId("gem_100");
		bean.setPrice("1.99");
		bean.setCurrency("USD");
		return request(bean);
	}

	@Test
	public void easy2PayEndsInSuccessWithThePaymentCallbackSent() {
		MOLPayment.setNextResult("A10000", "Paid");
		Result<SylatorNativePayRespondBean> result = pay();
		assertNull(result.error);
		assertEquals("P-9", result.value.getPartnerOrderID());
		// The order id to wait on comes from the SDK's reply; "reported" is the server's state
		// once the payment callback has arrived.
		awaitOrder(rule.server, result.value.getPlatformOrderID(), "reported");
	}

	@Test
	public void molResultCodesMapToCancelOrMolsOwnError() {
		Result<SylatorNativePayRespondBean> cancelled = pay();
		// No queued MOL answer is taken as the user cancelling.
		assertEquals(SylatorErrorCodeEnum.kErrorCodeEnum_User_Canceled_Error.getCode(), cancelled.error.getCode());

		MOLPayment.setNextResult("A10014", "Card blocked");
		Result<SylatorNativePayRespondBean> failed = pay();
		// A MOL code other than success maps to -102 and keeps MOL's message text.
		assertEquals(-102, failed.error.getCode());
		assertEquals("Card blocked", failed.error.getMsg());
	}
}
