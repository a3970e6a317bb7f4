// Stand-in for the MOL payment SDK (MOLPayment: PIN, wallet and carrier billing). No MOL account
// can be had here, so every payment is cancelled (result "A10002") unless a test chose its result
// first with setNextResult. The listener is called later on the main thread with action 1 and the
// payment's own parameters plus "result" and "resultInfo".
package com.mol.payment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

public class MOLPayment {

    public static final int ACTION_PAY = 1;

    private static String nextResult;
    private static String nextResultInfo;

    public MOLPayment(Context context, String secretKey, String applicationCode) {
    }

    /** Test hook: the next payment answers with this result code (e.g. "A10000" paid) and text. */
    public static void setNextResult(String result, String resultInfo) {
        nextResult = result;
        nextResultInfo = resultInfo;
    }

    /** There is no MOL server here, so test and live mode behave alike. */
    public static void setTestMode(boolean testMode) {
    }

    public void pinPay(Context context, Bundle paymentDetails, PaymentListener listener) {
        answer(paymentDetails, listener);
    }

    public void walletPay(Context context, Bundle paymentDetails, PaymentListener listener) {
        answer(paymentDetails, listener);
    }

    public void carrierBilling(Context context, Bundle paymentDetails, PaymentListener listener) {
        answer(paymentDetails, listener);
    }

    private static void answer(Bundle paymentDetails, final PaymentListener listener) {
        final Bundle output = new Bundle(paymentDetails);
        output.putString("result", nextResult == null ? "A10002" : nextResult);
        output.putString("resultInfo", nextResult == null ? "The user cancelled the payment." : nextResultInfo);
        nextResult = null;
        nextResultInfo = null;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onBack(ACTION_PAY, output);
            }
        });
    }
}
