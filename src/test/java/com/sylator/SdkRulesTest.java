package com.sylator;

import static com.sylator.SdkTestSupport.request;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.sylator.platform_sdk.SylatorSDK;
import com.sylator.sdk_channel.sylator.engine_helper.ServerResponseDataValidityTest;
import com.sylator.sdk_channel.sylator.network_interface_model.GetOrderSignature.SylatorGetOrderSignatureRequestBean;
import com.sylator.sdk_channel.sylator.network_interface_model.Register.SylatorRegisterRequestBean;
import com.sylator.sdk_channel.sylator.network_interface_model.login.SylatorLoginRequestBean;
import com.sylator.sdk_channel.sylator.network_interface_model.login.SylatorLoginRespondBean;
import com.sylator.sdk_channel.sylator.sdk_command_model.TryGameLogin.SylatorTryGameLoginRequestBean;
import com.sylator.simple_network_engine.domain_net_layer.domain_bean.IRespondBeanAsyncResponseListenerWithUIControl;
import com.sylator.simple_network_engine.error_bean.SylatorErrorBean;
import com.sylator.simple_network_engine.error_bean.SylatorErrorCodeEnum;
import com.sylator.simple_network_engine.error_bean.SylatorException;
import com.sylator.toolutils.MD5Util;
import com.sylator.toolutils.ToolsFunctionForThisProgect;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import stubs.accountserver.AccountServer;

/** The rules the SDK's jobs rest on: the response envelope, local parameter checks, MD5 and the guest login's 40009 branch. */
@RunWith(RobolectricTestRunner.class)
public class SdkRulesTest {
	@Rule
	public final SdkTestSupport.ServerRule rule = new SdkTestSupport.ServerRule();

	/**
	 * Returns the exception the validity check throws for the given body, or null when the check
	 * accepts it. A null json is passed as the plain string "not json" rather than a JSONObject,
	 * so the check sees a response that is not an object.
	 */
	private static SylatorException rejected(String json) throws Exception {
		try {
			new ServerResponseDataValidityTest().serverResponseDataValidityTest(json == null ? "not json" : new JSONObject(json));
		} catch (SylatorException e) {
			return e;
		}
		return null;
	}

	@Test
	public void envelopeErrorCodeDecides() throws Exception {
		assertNull(rejected("{\"errorCode\":0,\"data\":{}}"));
		SylatorException e = rejected("{\"errorCode\":40009,\"errorMessage\":\"unknown user\"}");
		assertEquals(40009, e.getCode());
		assertEquals("unknown user", e.getMessage());
		e = rejected("{\"data\":{}}");
		assertEquals(SylatorErrorCodeEnum.kErrorCodeEnum_Server_DataExchangeProtocolMismatch.getCode(), e.getCode());
		assertEquals("The server response has no errorCode field.", e.getMessage());
		// A response that is not JSON gets the same protocol-mismatch code as a body with no
		// errorCode field.
		assertEquals(SylatorErrorCodeEnum.kErrorCodeEnum_Server_DataExchangeProtocolMismatch.getCode(), rejected(null).getCode());
	}

	@Test
	public void missingParametersFailBeforeTheServer() {
		// The empty email is reported with a message of its own, before any server account is
		// involved.
		SylatorErrorBean e = request(new SylatorRegisterRequestBean("kim", "pw1234", "")).error;
		assertEquals("Email must not be empty.", e.getMsg());
		rule.server.addUser("kim", "pw", "k@x.example");
		assertNull(request(new SylatorLoginRequestBean("kim", "pw")).error);
		e = request(new SylatorGetOrderSignatureRequestBean("googleplay", "P1", "", "60 gems", "s1")).error;
		assertEquals("Goods id must not be empty.", e.getMsg());
		e = request(new SylatorGetOrderSignatureRequestBean("googleplay", "P1", "gem60", "", "s1")).error;
		assertEquals("Goods name must not be empty.", e.getMsg());
	}

	@Test
	public void passwordsTravelAsLowerCaseMd5() {
		// The expected values are MD5 digests written as 32 lowercase hex digits.
		assertEquals("e10adc3949ba59abbe56e057f20f883e", MD5Util.getMD5String("123456"));
		assertEquals("d41d8cd98f00b204e9800998ecf8427e", MD5Util.getMD5String(""));
	}

	@Test
	public void guestLoginRegistersOnlyOn40009() {
		// The guest name already exists with another password, so the server answers wrong
		// password rather than 40009. That error must come back as it is, with no login info
		// stored.
		rule.server.addUser(ToolsFunctionForThisProgect.getTryAccountUsername(), "another password", "");
		SdkTestSupport.Result<SylatorLoginRespondBean> r = request(new SylatorTryGameLoginRequestBean());
		assertEquals(AccountServer.WRONG_PASSWORD, r.error.getCode());
		assertNull(SylatorSDK.getInstance.getUserLoginInfo());
	}

	@Test
	public void unmappedBeanFailsAndUiListenerIsBracketed() {
		final List<String> calls = new ArrayList<String>();
		// A plain String maps to no command, so requestCommand fails without a server call.
		SylatorSDK.getInstance.requestCommand(RuntimeEnvironment.getApplication(), "no command", new IRespondBeanAsyncResponseListenerWithUIControl<Object>() {
			public void onBegin() {
				calls.add("begin");
			}

			public void onEnd() {
				calls.add("end");
			}

			public void onSuccess(Object o) {
				calls.add("success");
			}

			public void onFailure(SylatorErrorBean e) {
				calls.add("failure " + e.getCode());
			}
		});
		// Only the failure is recorded: for an unmapped bean neither onBegin nor onEnd runs, and
		// the failure arrives before any looper idling.
		assertEquals("[failure " + SylatorErrorCodeEnum.kErrorCodeEnum_Client_NoCommandForRequestBean.getCode() + "]", calls.toString());
		calls.clear();
		SylatorSDK.getInstance.requestCommand(RuntimeEnvironment.getApplication(), new SylatorRegisterRequestBean("lou", "pw1234", "l@x.example"),
				new IRespondBeanAsyncResponseListenerWithUIControl<SylatorLoginRespondBean>() {
					public void onBegin() {
						calls.add("begin");
					}

					public void onEnd() {
						calls.add("end");
					}

					public void onSuccess(SylatorLoginRespondBean o) {
						calls.add("success " + o.getUname());
					}

					public void onFailure(SylatorErrorBean e) {
						calls.add("failure");
					}
				});
		// Registration reaches the server, so the main looper is idled until onEnd has been
		// recorded.
		SdkTestSupport.await(() -> calls.contains("end"));
		// onBegin comes before onSuccess and onEnd after it, and the new name comes back in the
		// login bean.
		assertEquals("[begin, success lou, end]", calls.toString());
	}
}
