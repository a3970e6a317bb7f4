/*
 * Drives billing through InAppBillingService with one shared busy flag: queryInventoryAsync,
 * launchPurchaseFlow and both consumeAsync methods take it through flagStartAsync and throw
 * IabAsyncInProgressException while it is held. Setup, inventory queries and consumes are posted
 * to a main-looper Handler, so their listeners run later even when the caller is on the main
 * thread. A purchase keeps the flag, the request code and the listener from launchPurchaseFlow
 * until a matching handleActivityResult releases them and reports the result.
 */
package com.sylator.toolutils.google_util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.android.vending.billing.InAppBillingService;

import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

/**
 * In-app billing over Google Play's billing service: sets up billing, lists the purchases the user
 * owns, runs the purchase flow and consumes purchases. One asynchronous operation runs at a time;
 * listeners are called on the main thread. The purchase flow ends in handleActivityResult, which
 * the activity calls from its onActivityResult. Signatures are not checked here: the purchase data
 * and its signature go to the account server with the payment callback.
 */
public class IabHelper {

    public static final String ITEM_TYPE_INAPP = "inapp";
    public static final String ITEM_TYPE_SUBS = "subs";
    /** Response code of a purchase whose data can't be read. */
    public static final int IABHELPER_BAD_RESPONSE = -1002;

    private static final String TAG = "IabHelper";

    private final String mPackageName;
    /**
     * Bound to the main looper, so posted work and the listener calls it makes run on the main
     * thread.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private boolean mDebugLog;
    /**
     * Written only inside startSetup's posted runnable, so it reads false until that runnable has
     * run.
     */
    private boolean mSubscriptionsSupported;
    private boolean mAsyncInProgress;
    private String mAsyncOperation = "";
    /**
     * Kept so handleActivityResult can tell the purchase flow's result from other activity
     * results.
     */
    private int mRequestCode;
    private OnIabPurchaseFinishedListener mPurchaseListener;

    public interface OnIabSetupFinishedListener {
        void onIabSetupFinished(IabResult result);
    }

    public interface QueryInventoryFinishedListener {
        void onQueryInventoryFinished(IabResult result, Inventory inventory);
    }

    public interface OnIabPurchaseFinishedListener {
        void onIabPurchaseFinished(IabResult result, Purchase purchase);
    }

    public interface OnConsumeFinishedListener {
        void onConsumeFinished(Purchase purchase, IabResult result);
    }

    public interface OnConsumeMultiFinishedListener {
        void onConsumeMultiFinished(List<Purchase> purchases, List<IabResult> results);
    }

    /** Thrown when an asynchronous operation is asked for while another one runs. */
    public static class IabAsyncInProgressException extends Exception {
        public IabAsyncInProgressException(String message) {
            super(message);
        }
    }

    public IabHelper(Context ctx, String base64PublicKey) {
        mPackageName = ctx.getPackageName();
    }

    public void enableDebugLogging(boolean enable) {
        mDebugLog = enable;
    }

    /**
     * Setup does not take the busy flag. The listener sees success only when in-app billing is
     * supported; subscription support is stored separately and never changes the result.
     */
    public void startSetup(final OnIabSetupFinishedListener listener) {
        logDebug("Starting in-app billing setup for " + mPackageName);
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                boolean supported = InAppBillingService.isBillingSupported(mPackageName, ITEM_TYPE_INAPP);
                mSubscriptionsSupported = InAppBillingService.isBillingSupported(mPackageName, ITEM_TYPE_SUBS);
                listener.onIabSetupFinished(supported ? new IabResult(InAppBillingService.RESULT_OK, "Setup successful.")
                        : new IabResult(InAppBillingService.RESULT_BILLING_UNAVAILABLE, "Billing is not available."));
            }
        });
    }

    public boolean subscriptionsSupported() {
        return mSubscriptionsSupported;
    }

    public void queryInventoryAsync(final QueryInventoryFinishedListener listener) throws IabAsyncInProgressException {
        flagStartAsync("refresh inventory");
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                Inventory inventory = new Inventory();
                IabResult result = new IabResult(InAppBillingService.RESULT_OK, "Inventory refresh successful.");
                // Each owned entry pairs purchase data with its signature. Unreadable data turns
                // the result into -1002, but the loop goes on, so the inventory still holds every
                // readable purchase and the message names the last bad one.
                for (String[] owned : InAppBillingService.getPurchases(mPackageName)) {
                    try {
                        inventory.addPurchase(new Purchase(owned[0], owned[1]));
                    } catch (JSONException e) {
                        result = new IabResult(IABHELPER_BAD_RESPONSE, "Bad purchase data: " + owned[0]);
                    }
                }
                // The flag is cleared before the listener runs, so the listener can start the next
                // operation, such as consuming what it found.
                flagEndAsync();
                listener.onQueryInventoryFinished(result, inventory);
            }
        });
    }

    public void launchPurchaseFlow(Activity act, String sku, int requestCode, OnIabPurchaseFinishedListener listener,
                                   String extraData) throws IabAsyncInProgressException {
        // The flag stays held after this returns. Only a matching handleActivityResult or dispose
        // releases it, and until then every other async call throws.
        flagStartAsync("launchPurchaseFlow");
        logDebug("Buying " + sku + " with payload " + extraData);
        mRequestCode = requestCode;
        mPurchaseListener = listener;
        InAppBillingService.buy(act, requestCode, sku, extraData);
    }

    /**
     * Ends the purchase flow with the purchase dialog's answer. Returns false when the result is
     * not the purchase flow's.
     */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        // A different request code, or no pending purchase, leaves the flag and the listener
        // untouched.
        if (requestCode != mRequestCode || mPurchaseListener == null) {
            return false;
        }
        OnIabPurchaseFinishedListener listener = mPurchaseListener;
        // Clearing the listener first makes a second delivery of the same result return false
        // instead of reporting twice.
        mPurchaseListener = null;
        flagEndAsync();
        // A missing intent and a missing response code both count as -1002.
        int response = data == null ? IABHELPER_BAD_RESPONSE : data.getIntExtra(InAppBillingService.RESPONSE_CODE, IABHELPER_BAD_RESPONSE);
        Purchase purchase = null;
        IabResult result;
        // Success needs both RESULT_OK from the activity and a billing response of RESULT_OK. For
        // example, RESULT_OK with response 7 falls to the last branch, while RESULT_CANCELED
        // reports a user cancel whatever the response.
        if (resultCode == Activity.RESULT_OK && response == InAppBillingService.RESULT_OK) {
            try {
                purchase = new Purchase(data.getStringExtra(InAppBillingService.INAPP_PURCHASE_DATA),
                        data.getStringExtra(InAppBillingService.INAPP_DATA_SIGNATURE));
                result = new IabResult(0, "Success");
            } catch (JSONException e) {
                result = new IabResult(IABHELPER_BAD_RESPONSE, "Bad purchase data.");
            }
        } else if (resultCode == Activity.RESULT_CANCELED) {
            result = new IabResult(InAppBillingService.RESULT_USER_CANCELED, "User cancelled.");
        } else {
            result = new IabResult(response, "Problem purchasing item.");
        }
        logDebug("Purchase finished: " + result);
        listener.onIabPurchaseFinished(result, purchase);
        return true;
    }

    public void consumeAsync(final Purchase purchase, final OnConsumeFinishedListener listener) throws IabAsyncInProgressException {
        flagStartAsync("consume");
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                IabResult result = consume(purchase);
                flagEndAsync();
                listener.onConsumeFinished(purchase, result);
            }
        });
    }

    /**
     * Purchases are consumed one by one in list order; a failed consume does not stop the rest,
     * and results line up with purchases by index.
     */
    public void consumeAsync(final List<Purchase> purchases, final OnConsumeMultiFinishedListener listener) throws IabAsyncInProgressException {
        flagStartAsync("consume");
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                List<IabResult> results = new ArrayList<IabResult>();
                for (Purchase purchase : purchases) {
                    results.add(consume(purchase));
                }
                flagEndAsync();
                listener.onConsumeMultiFinished(purchases, results);
            }
        });
    }

    /**
     * Only the pending purchase and the busy flag are dropped, so a late activity result returns
     * false. Runnables already posted still run and call their listeners.
     */
    public void dispose() {
        logDebug("Disposing.");
        mPurchaseListener = null;
        mAsyncInProgress = false;
    }

    private IabResult consume(Purchase purchase) {
        int response = InAppBillingService.consumePurchase(mPackageName, purchase.getToken());
        // For a SKU "gold", a successful consume gives "Consumed gold (response: 0)", because
        // IabResult appends the code.
        return new IabResult(response, (response == InAppBillingService.RESULT_OK ? "Consumed " : "Error consuming ") + purchase.getSku());
    }

    /**
     * Synchronized so the check and the set happen together and two callers cannot both start.
     */
    private synchronized void flagStartAsync(String operation) throws IabAsyncInProgressException {
        if (mAsyncInProgress) {
            throw new IabAsyncInProgressException("Can't start async operation (" + operation
                    + ") because another async operation (" + mAsyncOperation + ") is in progress.");
        }
        mAsyncOperation = operation;
        mAsyncInProgress = true;
    }

    private synchronized void flagEndAsync() {
        mAsyncOperation = "";
        mAsyncInProgress = false;
    }

    private void logDebug(String msg) {
        if (mDebugLog) {
            Log.d(TAG, msg);
        }
    }
}
