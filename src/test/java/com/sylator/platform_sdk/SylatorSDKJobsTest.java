package com.sylator.platform_sdk;

import static com.sylator.SdkTestSupport.await;
import static com.sylator.SdkTestSupport.request;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import com.appsflyer.AppsFlyerLib;
import com.sylator.SdkTestSupport;
import com.sylator.SdkTestSupport.Result;
import com.sylator.global_data_cache.GlobalDataCacheForNeedSaveToDisk;
import com.sylator.sdk_channel.sylator.network_interface_model.ChangePassword.SylatorChangePasswordRequestBean;
import com.sylator.sdk_channel.sylator.network_interface_model.ForgotPassword.SylatorForgotPasswordRequestBean;
import com.sylator.sdk_channel.sylator.network_interface_model.GetOrderSignature.SylatorGetOrderSignatureRequestBean;
import com.sylator.sdk_channel.sylator.network_interface_model.GetOrderSignature.SylatorGetOrderSignatureRespondBean;
import com.sylator.sdk_channel.sylator.network_interface_model.Register.SylatorRegisterRequestBean;
import com.sylator.sdk_channel.sylator.network_interface_model.TryGameUserBind.SylatorTryGameUserBindRequestBean;
import com.sylator.sdk_channel.sylator.network_interface_model.UserVerify.SylatorUserVerifyRequestBean;
import com.sylator.sdk_channel.sylator.network_interface_model.UserVerify.SylatorUserVerifyRespondBean;
import com.sylator.sdk_channel.sylator.network_interface_model.login.SylatorLoginRequestBean;
import com.sylator.sdk_channel.sylator.network_interface_model.login.SylatorLoginRespondBean;
import com.sylator.sdk_channel.sylator.network_interface_model.paymentCallBack.SylatorPaymentCallBackRequestBean;
import com.sylator.sdk_channel.sylator.sdk_command_model.TryGameLogin.SylatorTryGameLoginRequestBean;
import com.sylator.sdk_channel.sylator.sdk_command_model.log.LogCommand;
import com.sylator.sdk_channel.sylator.sdk_command_model.logout.SylatorLogoutRequestBean;
import com.sylator.sdk_channel.sylator.sdk_command_model.native_pay.SylatorNativePayRespondBean;
import com.sylator.toolutils.ToolsFunctionForThisProgect;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;

import stubs.accountserver.AccountServer;

/** One test a job of the SDK core, through SylatorSDK.requestCommand against the account-server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SylatorSDKJobsTest {
	@Rule
	public final SdkTestSupport.ServerRule rule = new SdkTestSupport.ServerRule();

	/**
	 * Logs in and leaves the SDK holding this user's login info. If the server returns an error,
	 * the test fails and shows that error's message.
	 */
	private SylatorLoginRespondBean login(String user, String password) {
		Result<SylatorLoginRespondBean> r = request(new SylatorLoginRequestBean(user, password));
		assertNull(r.error == null ? null : r.error.getMsg(), r.error);
		return r.value;
	}

	@Test
	public void initSdkReadsManifestAndFailsWithoutLocation() {
		// These values come from the application's meta-data, read when the rule inits the SDK.
		assertEquals("vn", SylatorSDK.getInstance.getSdkParams().getLocation());
		assertEquals("1001", SylatorSDK.getInstance.getSdkParams().getProductId());
		Application app = RuntimeEnvironment.getApplication();
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData.remove("Sylator.location");
		Result<String> init = new Result<String>();
		SylatorSDK.getInstance.initSDK(app, null, init);
		assertTrue(init.error.getMsg().contains("Sylator.location"));
		// With metaData null, containsKey must report false rather than fail.
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData = null;
		assertFalse(ToolsFunctionForThisProgect.containsKey("Sylator.location"));
	}

	@Test
	public void loginStoresUserAndWrongPasswordFails() {
		String uid = rule.server.addUser("alice", "secret1", "a@x.example");
		// A wrong password must leave no login info stored.
		assertEquals(AccountServer.WRONG_PASSWORD, request(new SylatorLoginRequestBean("alice", "nope")).error.getCode());
		assertNull(SylatorSDK.getInstance.getUserLoginInfo());
		login("alice", "secret1");
		assertEquals(uid, SylatorSDK.getInstance.getUserLoginInfo().getUid());
	}

	@Test
	public void registerCreatesAccount() {
		Result<SylatorLoginRespondBean> r = request(new SylatorRegisterRequestBean("bob", "pw1234", "b@x.example"));
		assertEquals("bob", r.value.getUname());
		// A second register with the same name is refused with USER_EXISTS, and the new account
		// logs in to the uid register returned.
		assertEquals(AccountServer.USER_EXISTS, request(new SylatorRegisterRequestBean("bob", "pw1234", "b@x.example")).error.getCode());
		assertEquals(r.value.getUid(), login("bob", "pw1234").getUid());
	}

	@Test
	public void changePasswordNeedsOldOne() {
		rule.server.addUser("carol", "old123", "c@x.example");
		login("carol", "old123");
		// The change applies to the logged-in user: a wrong old password is refused, the right one
		// succeeds, and afterwards the new password logs in.
		assertEquals(AccountServer.WRONG_PASSWORD, request(new SylatorChangePasswordRequestBean("bad", "new456")).error.getCode());
		assertNull(request(new SylatorChangePasswordRequestBean("old123", "new456")).error);
		login("carol", "new456");
	}

	@Test
	public void forgotPasswordChecksUser() {
		rule.server.addUser("dave", "pw", "d@x.example");
		assertNull(request(new SylatorForgotPasswordRequestBean("dave")).error);
		// A name the server does not know yields UNKNOWN_USER.
		assertEquals(AccountServer.UNKNOWN_USER, request(new SylatorForgotPasswordRequestBean("nobody")).error.getCode());
	}

	@Test
	public void guestLoginRegistersOnFirstTryThenLogsIn() {
		Result<SylatorLoginRespondBean> first = request(new SylatorTryGameLoginRequestBean());
		// On a fresh server the first guest login yields an account whose name ends in "@mobile".
		// The second returns the same uid with a different token.
		assertTrue(first.value.getUname().endsWith("@mobile"));
		Result<SylatorLoginRespondBean> second = request(new SylatorTryGameLoginRequestBean());
		assertEquals(first.value.getUid(), second.value.getUid());
		assertNotEquals(first.value.getToken(), second.value.getToken());
	}

	@Test
	public void bindGuestKeepsUidUnderNewName() {
		Result<SylatorLoginRespondBean> guest = request(new SylatorTryGameLoginRequestBean());
		String uid = guest.value.getUid();
		// Binding renames the logged-in guest: the stored login info takes the new name, the uid
		// stays, and the new credentials log in to that uid.
		Result<SylatorLoginRespondBean> bound = request(new SylatorTryGameUserBindRequestBean("erin", "pw7777", "e@x.example"));
		assertEquals("erin", SylatorSDK.getInstance.getUserLoginInfo().getUname());
		assertEquals(uid, bound.value.getUid());
		assertEquals(uid, login("erin", "pw7777").getUid());
	}

	@Test
	public void userVerifyChecksTokenAndReturnsNotice() {
		rule.server.addUser("fay", "pw", "f@x.example");
		SylatorLoginRespondBean me = login("fay", "pw");
		// The notice set on the server must come back unchanged as the verify response's message.
		rule.server.setNotice("*|Update|http://u.example");
		Result<SylatorUserVerifyRespondBean> ok = request(new SylatorUserVerifyRequestBean("1001", me.getUid(), me.getUname(), me.getToken()));
		assertEquals("*|Update|http://u.example", ok.value.getMessage());
	}

	@Test
	public void logoutClearsLogin() {
		rule.server.addUser("gus", "pw", "g@x.example");
		login("gus", "pw");
		assertNull(request(new SylatorLogoutRequestBean()).error);
		assertNull(SylatorSDK.getInstance.getUserLoginInfo());
	}

	@Test
	public void roleLevelReportAlsoSendsLog() {
		rule.server.addUser("hal", "pw", "h@x.example");
		String uid = login("hal", "pw").getUid();
		LogCommand.setErrorLog("pay failed"); // also lifts the ten-minute throttle another test may have set
		SylatorSDK.getInstance.traceRoleLevelChanged("r9", "s2", 6);
		// The log upload is asynchronous, so the test waits until the server holds a log line.
		await(() -> !rule.server.logs().isEmpty());
		// Role data is stored as server:role:level, so arguments r9, s2 and 6 give "s2:r9:6".
		assertEquals("s2:r9:6", rule.server.roleData(uid));
		// The log line begins with the uid followed by " brand=" and ends with the saved error
		// text in brackets.
		assertTrue(rule.server.logs().get(0).startsWith(uid + " brand="));
		assertTrue(rule.server.logs().get(0).endsWith("[pay failed]"));
	}

	private String order() {
		// The order fields are fixed, and the callers use only the returned order id.
		Result<SylatorGetOrderSignatureRespondBean> r = request(new SylatorGetOrderSignatureRequestBean("googleplay", "P1", "gem60", "60 gems", "s1"));
		return r.value.getSylatorOrderID();
	}

	private SylatorPaymentCallBackRequestBean callback(SylatorLoginRespondBean me, String orderId) {
		// Reports a 0.99 USD purchase of gem60 on the given order; the same 0.99 is later expected
		// as af_revenue.
		return new SylatorPaymentCallBackRequestBean(me.getUid(), me.getUname(), "receipt", "T1", "gem60", "1", orderId, "P1", "0.99", "USD");
	}

	@Test
	public void paymentCallbackReportsOrderOrSavesItWhenServerFails() throws Exception {
		rule.server.addUser("ivy", "pw", "i@x.example");
		SylatorLoginRespondBean me = login("ivy", "pw");
		String orderId = order();
		assertNull(request(callback(me, orderId)).error);
		// With the server reachable, the order is marked reported.
		assertEquals("reported", rule.server.orderStatus(orderId));

		// Once the server is stopped the report fails, and the SDK must have written the callback,
		// including its platformOrderID, to PAYMENT_FILE in the app's files directory.
		rule.server.stop();
		assertTrue(request(callback(me, orderId)).error != null);
		File saved = new File(RuntimeEnvironment.getApplication().getFilesDir(), GlobalDataCacheForNeedSaveToDisk.PAYMENT_FILE);
		assertTrue(new String(Files.readAllBytes(saved.toPath()), "UTF-8").contains("\"platformOrderID\":\"" + orderId + "\""));
	}

	@Test
	public void tracePaymentSendsAppsFlyerPurchaseOfPaidOrder() {
		rule.server.addUser("jay", "pw", "j@x.example");
		SylatorLoginRespondBean me = login("jay", "pw");
		String orderId = order();
		request(callback(me, orderId));
		// The order is marked paid before tracing, and the event count is read first so that only
		// the new event is checked.
		rule.server.markPaid(orderId);
		int before = AppsFlyerLib.getTrackedEvents().size();
		SylatorSDK.getInstance.tracePayment(new SylatorNativePayRespondBean("gem60", "1", orderId, "P1", "T1"));
		// The test waits for one more tracked event and reads it at the old count's index.
		await(() -> AppsFlyerLib.getTrackedEvents().size() > before);
		AppsFlyerLib.Event e = AppsFlyerLib.getTrackedEvents().get(before);
		assertEquals("af_purchase", e.name);
		assertEquals("0.99", e.values.get("af_revenue"));
		assertEquals("gem60", e.values.get("af_content_id"));
		assertEquals(me.getUid(), e.customerUserId);
	}
}
