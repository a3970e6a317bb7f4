/*
 * Runs MolWelletCommand by hand, wiring its context, request bean, listener, handler and future as
 * SylatorSDK.requestCommand would. Its private paymentListener is wrapped by reflection so the
 * test can record the Bundle MOL returns. The command then runs on the test thread inside a
 * FutureTask, and pay() waits until the result listener has its outcome.
 */
package com.sylator.sdk_channel.sylator.sdk_command_model.mol_wallet;

import static com.sylator.SdkTestSupport.await;
import static org.junit.Assert.assertEquals;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.mol.payment.MOLPayment;
import com.mol.payment.PaymentListener;
import com.sylator.SdkTestSupport;
import com.sylator.SdkTestSupport.Result;
import com.sylator.sdk_channel.sylator.sdk_command_model.PayTestSupport;
import com.sylator.sdk_channel.sylator.sdk_command_model.native_pay.SylatorNativePayRespondBean;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.concurrent.FutureTask;

/** The MOL wallet's amount: the price in minor units, and a price that is no number. */
@RunWith(RobolectricTestRunner.class)
public class MolWelletCommandTest {
	@Rule
	public SdkTestSupport.ServerRule rule = new SdkTestSupport.ServerRule();

	/** Runs the command as SylatorSDK.requestCommand does, keeping the details MOL is handed. */
	private static Result<SylatorNativePayRespondBean> pay(String price, Bundle[] sentToMol) throws Exception {
		MolWelletCommand command = new MolWelletCommand();
		Field field = MolWelletCommand.class.getDeclaredField("paymentListener");
		field.setAccessible(true);
		PaymentListener listener = (PaymentListener) field.get(command);
		// sentToMol is a one-slot array so the lambda can hand the Bundle back to the test.
		field.set(command, (PaymentListener) (action, details) -> {
			sentToMol[0] = details;
			// Handing on to the original listener keeps the command's own handling of MOL's
			// answer, so the result still reaches the Result listener.
			listener.onBack(action, details);
		});
		SylatorMolWalletRequestBean bean = new SylatorMolWalletRequestBean("P-3", "100 Gems", "s1");
		bean.setGoodsId("gem_100");
		bean.setPrice(price);
		Result<SylatorNativePayRespondBean> result = new Result<SylatorNativePayRespondBean>();
		command.setContext(RuntimeEnvironment.getApplication());
		command.setNetRequestBean(bean);
		command.setRespondBeanAsyncResponseListener(result);
		command.setHandlerInMainLooper(new Handler(Looper.getMainLooper()));
		// The command is the FutureTask's Runnable, with a null value; it gets its own future
		// before run() executes it on this thread.
		FutureTask<SylatorNativePayRespondBean> future = new FutureTask<SylatorNativePayRespondBean>(command, null);
		command.setFuture(future);
		future.run();
		// The outcome is delivered through the main-looper handler, so the test polls for it.
		await(() -> result.done);
		return result;
	}

	@Test
	public void amountIsThePriceInCentsAndABadPriceFails() throws Exception {
		PayTestSupport.login(rule.server);
		Bundle[] sent = new Bundle[1];
		MOLPayment.setNextResult("A10000", "Paid");
		assertEquals(null, pay("1.99", sent).error);
		// Price "1.99" reaches MOL as 199 minor units, stored as a long under "amount".
		assertEquals(199L, sent[0].getLong("amount"));

		Result<SylatorNativePayRespondBean> bad = pay("free", new Bundle[1]);
		// A price that is not a number, here "free", ends in error code -1.
		assertEquals(-1, bad.error.getCode());
	}
}
