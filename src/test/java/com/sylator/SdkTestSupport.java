package com.sylator;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.provider.Settings;

import com.sylator.platform_sdk.SylatorSDK;
import com.sylator.simple_network_engine.domain_net_layer.domain_bean.IRespondBeanAsyncResponseListener;
import com.sylator.simple_network_engine.error_bean.SylatorErrorBean;

import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

import stubs.accountserver.AccountServer;

/** Starts the account-server stand-in, points the SDK at it and waits for command results. */
public final class SdkTestSupport {
	private SdkTestSupport() {
	}

	/** A listener that keeps the one result a command delivers. */
	public static final class Result<T> implements IRespondBeanAsyncResponseListener<T> {
		/**
		 * value and error are written before done, so a thread that sees done as true also sees
		 * them.
		 */
		public volatile boolean done;
		public T value;
		public SylatorErrorBean error;

		@Override
		public void onSuccess(T respondBean) {
			value = respondBean;
			done = true;
		}

		@Override
		public void onFailure(SylatorErrorBean errorBean) {
			error = errorBean;
			done = true;
		}
	}

	/** A JUnit rule: the stand-in server runs, and the SDK is inited against it, for each test. */
	public static final class ServerRule extends ExternalResource {
		public AccountServer server;

		@Override
		protected void before() throws Throwable {
			server = startServerAndInitSdk();
		}

		@Override
		protected void after() {
			// ExternalResource runs this after a failing test too, so the server never outlives
			// its test.
			server.stop();
		}
	}

	/** Starts the stand-in server and inits the SDK against it, logged out, with a device id. */
	public static AccountServer startServerAndInitSdk() throws Exception {
		AccountServer server = AccountServer.start();
		System.setProperty("sylator.serverUrl", server.baseUrl());
		Application app = RuntimeEnvironment.getApplication();
		// A fixed ANDROID_ID gives every test the same device id.
		Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");
		Result<String> init = new Result<String>();
		// init.error is read at once, without await, so only a failure reported during the call is
		// caught.
		SylatorSDK.getInstance.initSDK(app, null, init);
		if (init.error != null) {
			throw new AssertionError(init.error.getMsg());
		}
		// SylatorSDK.getInstance is shared across tests, so any login kept from an earlier one is
		// cleared.
		SylatorSDK.getInstance.setUserLoginInfo(null);
		return server;
	}

	/** Runs a request bean through SylatorSDK.requestCommand and waits for its result. */
	public static <T> Result<T> request(Object requestBean) {
		Result<T> result = new Result<T>();
		SylatorSDK.getInstance.requestCommand(RuntimeEnvironment.getApplication(), requestBean, result);
		// This blocks until the result arrives, or throws AssertionError after 10 s.
		await(() -> result.done);
		return result;
	}

	/** Idles the main looper until done is true (at most 10 s). */
	public static void await(BooleanSupplier done) {
		long end = System.currentTimeMillis() + 10000;
		while (!done.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("no result in 10 s");
			}
			// Callbacks posted to the main looper run only when it is idled here. The short sleep
			// lets background threads progress between polls.
			shadowOf(Looper.getMainLooper()).idle();
			try {
				Thread.sleep(5);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}
}
