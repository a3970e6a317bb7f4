package com.sylator.sdk_channel.sylator.sdk_command_model;

import static com.sylator.SdkTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.sylator.SdkTestSupport;
import com.sylator.sdk_channel.sylator.network_interface_model.login.SylatorLoginRequestBean;
import com.sylator.sdk_channel.sylator.sdk_command_model.native_pay.NativePayCommand;
import com.sylator.sdk_channel.sylator.sdk_command_model.native_pay.SylatorNativePayRespondBean;
import com.sylator.simple_network_engine.domain_net_layer.domain_bean.IRespondBeanAsyncResponseListenerWithUIControl;
import com.sylator.simple_network_engine.error_bean.SylatorErrorBean;
import com.sylator.toolutils.FastDoubleClickTest;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

import java.lang.reflect.Field;
import java.time.Duration;

import stubs.accountserver.AccountServer;

/** Logs a player in at the account-server stand-in and follows the screens the pay flows start. */
public final class PayTestSupport {
	private PayTestSupport() {
	}

	/** The game's listener of a payment: keeps its one result and the UI calls around it. */
	public static final class Pay implements IRespondBeanAsyncResponseListenerWithUIControl<SylatorNativePayRespondBean> {
		/**
		 * The flags are volatile so a polling loop sees them when a callback sets them from
		 * another thread.
		 */
		public volatile boolean done, begun, ended;
		public SylatorNativePayRespondBean value;
		public SylatorErrorBean error;

		@Override
		public void onSuccess(SylatorNativePayRespondBean bean) {
			value = bean;
			done = true;
		}

		@Override
		public void onFailure(SylatorErrorBean bean) {
			error = bean;
			done = true;
		}

		@Override
		public void onBegin() {
			begun = true;
		}

		@Override
		public void onEnd() {
			ended = true;
		}
	}

	/**
	 * Seeds player1 at the server and logs in through the SDK; the double-click guard and the
	 * recharge-in-progress guard start afresh, as in a new app.
	 */
	public static void login(AccountServer server) throws Exception {
		server.addUser("player1", "secret1", "player1@example.com");
		// This login must succeed, because the pay and share commands in these tests run as this
		// user.
		assertNull(SdkTestSupport.request(new SylatorLoginRequestBean("player1", "secret1")).error);
		// Both guards are static fields. Without this reset, a tap time or an unfinished recharge
		// from an earlier test could block this test's first pay.
		Field last = FastDoubleClickTest.class.getDeclaredField("lastClickTime");
		last.setAccessible(true);
		// With lastClickTime at zero, any next tap counts as far enough from the last one.
		last.setLong(null, 0);
		Field recharging = NativePayCommand.class.getDeclaredField("recharging");
		recharging.setAccessible(true);
		recharging.setBoolean(null, false);
	}

	/** Waits for the next activity the app starts, checks its class and runs it. */
	public static <A extends Activity> A next(Class<A> type) {
		ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
		// Peeking leaves the intent queued while waiting; getNextStartedActivity then takes it off
		// the queue.
		await(() -> app.peekNextStartedActivity() != null);
		Intent intent = app.getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		// setup runs create, start and resume, so the screen's own flow begins.
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** A tap one second after the last, so the double-click guard lets it through. */
	public static void click(View view) {
		// Idling moves the main looper's clock by one second and also runs any tasks that fall due
		// within it.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		view.performClick();
	}

	/** Waits until the server holds the order in the given state. */
	public static void awaitOrder(AccountServer server, String orderId, String status) {
		// equals is called on the expected status, so an unknown order (null status) keeps the
		// wait going instead of throwing.
		await(() -> status.equals(server.orderStatus(orderId)));
	}
}
