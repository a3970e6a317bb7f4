/*
 * Runs one Google Play in-app purchase for the order carried in the launching intent and reports
 * the outcome through the static googlePayCommand. onCreate starts IabHelper setup asynchronously;
 * on success it registers a purchases-updated receiver and queries inventory, consuming any
 * purchases still owned and confirming each with the server before launching a new purchase flow
 * that uses the order ID as developer payload. The purchase result comes back through
 * onActivityResult to the purchase listener, which verifies the payload, consumes the purchase,
 * sends the confirmation to the server and then reports success. googlePayCommand is cleared after
 * each success or failure report, and onDestroy disposes the helper so pending callbacks see null
 * and stop.
 */
package com.sylator.sdk_channel.sylator.sdk_command_model.googlePay;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;
import android.widget.Toast;

import com.sylator.R;
import com.sylator.platform_sdk.SylatorSDK;
import com.sylator.sdk_channel.sylator.network_interface_model.paymentCallBack.SylatorPaymentCallBackRequestBean;
import com.sylator.sdk_channel.sylator.sdk_command_model.log.LogCommand;
import com.sylator.sdk_channel.sylator.sdk_command_model.native_pay.SylatorNativePayRespondBean;
import com.sylator.simple_network_engine.error_bean.SylatorErrorBean;
import com.sylator.simple_network_engine.error_bean.SylatorErrorCodeEnum;
import com.sylator.toolutils.DebugLog;
import com.sylator.toolutils.ToolsFunctionForThisProgect;
import com.sylator.toolutils.google_util.IabBroadcastReceiver;
import com.sylator.toolutils.google_util.IabHelper;
import com.sylator.toolutils.google_util.IabResult;
import com.sylator.toolutils.google_util.Inventory;
import com.sylator.toolutils.google_util.Purchase;

import java.util.List;

/**
 * Implements IabBroadcastListener so that a purchases-updated broadcast runs the inventory query
 * again through receivedBroadcast.
 */
public class GoolePlayActivity extends Activity implements IabBroadcastReceiver.IabBroadcastListener {

    private final String TAG = getClass().getSimpleName();

    /**
     * Passed to launchPurchaseFlow together with the purchase listener; the result comes back
     * through onActivityResult, where mHelper decides whether it belongs to the purchase.
     */
    static final int RC_REQUEST = 10001; // arbitrary request code for the purchase flow

    private IabHelper mHelper;
    private IabBroadcastReceiver mBroadcastReceiver;

    private SylatorGooglePayRequestBean sylatorGooglePayRequestBean;
    private ProgressDialog waiting = null;

    private Activity context;

    /**
     * Static, so every instance shares it. Each report clears it, and the purchase, success and
     * reportFailure paths check it for null before reporting again.
     */
    public static GooglePayCommand googlePayCommand;

    /**
     * These prefixes go in front of an IabResult or stand alone in complain messages.
     */
    String NOTICE_LANAGE_1 = "Problem setting up in-app billing:";
    String NOTICE_LANAGE_2 = "Error purchasing:";
    String NOTICE_LANAGE_3 = "Error purchasing. Authenticity verification failed.";
    String NOTICE_LANAGE_5 = "Error while consuming:";

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        this.context = this;

        //設置橫屏還是豎屏
        if(this.getRequestedOrientation() < 0){
            // A negative value is the unspecified orientation, so the manifest did not fix one.
            // Only then does the boolean extra "isLandscape" choose the orientation, and it
            // defaults to portrait.
            super.setRequestedOrientation(this.getIntent().getBooleanExtra("isLandscape", false) ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        //去除标题栏
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A transparent window means only the progress dialog and the billing screens show over
        // the calling screen.
        getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

        // The bean supplies the sku (goods ID), the order ID used as developer payload, the price
        // and the partner order ID used later.
        this.sylatorGooglePayRequestBean = (SylatorGooglePayRequestBean)getIntent().getSerializableExtra("requestBean");
        if(this.sylatorGooglePayRequestBean == null){
            Toast.makeText(this,"GoolePlayActivity Parameters incomplete",Toast.LENGTH_SHORT).show();
            // On this return no helper is created and mHelper stays null; onDestroy checks for
            // that.
            return;
        }

        // The dialog stays up until alert, a failed consumption or onDestroy dismisses it.
        setWaitScreen(true);

        // public key used to verify purchase signatures
        String base64EncodedPublicKey = SylatorSDK.getInstance.getSdkParams().getGoogleSign();

        // Create the helper, passing it our context and the public key to verify signatures with
        DebugLog.e(TAG, "Creating IAB helper.");
        // The key from the SDK parameters is handed to the helper to verify purchase signatures.
        mHelper = new IabHelper(this, base64EncodedPublicKey);

        // enable debug logging when configured in the meta data
        if(ToolsFunctionForThisProgect.containsKey("Sylator.isDebugModel")){
            // Debug logging is set only when the meta-data key exists; otherwise the helper's
            // default applies.
            mHelper.enableDebugLogging(ToolsFunctionForThisProgect.getMetaDataBoolean("Sylator.isDebugModel"));
        }

        // Start setup. This is asynchronous and the specified listener
        // will be called once setup completes.
        DebugLog.e(TAG, "Starting setup.");
        mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
            public void onIabSetupFinished(IabResult result) {
                DebugLog.e(TAG, "Setup finished.");

                boolean hasError = false;
                // A null mHelper here means onDestroy ran before setup finished.
                if (mHelper == null) {
                    hasError = true;
                    complain("GooglePlayV3Activity terminated during callback listener");
                }

                if (result == null || !result.isSuccess()) {
                    hasError = true;
                    complain(NOTICE_LANAGE_1 + result);
                }

                // Either setup problem is reported with the user-canceled error code, and the
                // command is then cleared.
                if(hasError){

                    //支付报错
                    SylatorErrorBean error = new SylatorErrorBean(SylatorErrorCodeEnum.kErrorCodeEnum_User_Canceled_Error.getCode(),SylatorErrorCodeEnum.kErrorCodeEnum_User_Canceled_Error.getMessage());
                    googlePayCommand.onSdkFailure(TAG,error);
                    googlePayCommand = null;
                    return;
                }

                // Register for broadcast messages about updated purchases after setup,
                // before the first inventory query.
                mBroadcastReceiver = new IabBroadcastReceiver(GoolePlayActivity.this);
                IntentFilter broadcastFilter = new IntentFilter("com.android.vending.billing.PURCHASES_UPDATED");
                // The receiver is registered only after successful setup, so onDestroy must check
                // it for null before unregistering it.
                registerReceiver(mBroadcastReceiver, broadcastFilter);

                // IAB is fully set up. Now, let's get an inventory of stuff we own.
                DebugLog.e(TAG, "Setup successful. Querying inventory.");
                try {
                    // The result goes to mGotInventoryListener, which consumes owned purchases or
                    // starts the purchase.
                    mHelper.queryInventoryAsync(mGotInventoryListener);
                }
                catch (IabHelper.IabAsyncInProgressException e) {
                    complain("Error querying inventory. Another async operation in progress.");
                }
            }
        });
    }

    // Listener that's called when we finish querying the items and subscriptions we own
    IabHelper.QueryInventoryFinishedListener mGotInventoryListener = new IabHelper.QueryInventoryFinishedListener() {
        public void onQueryInventoryFinished(IabResult result, Inventory inventory) {
            DebugLog.e(TAG, "Query inventory finished.");

            // Have we been disposed of in the meantime? If so, quit.
            if (mHelper == null){
                Toast.makeText(GoolePlayActivity.this, "GooglePlayV3Activity terminated during callback listener", Toast.LENGTH_SHORT).show();
                return;
            }

            // Is it a failure?
            if (result == null || !result.isSuccess()) {
                DebugLog.e(TAG, "Query inventory was failed:" + result);
                // The localized message is shown as a toast and passed to reportFailure, which
                // sends it with the channel pay SDK error code.
                String message = SylatorSDK.getInstance.getApplication().getResources().getString(R.string.framework_tips_gp_error);
                Toast toast = Toast.makeText(GoolePlayActivity.this,message, Toast.LENGTH_LONG);
                toast.show();
                reportFailure(message);
                finish();
                return;
            }

            DebugLog.e(TAG, "Query inventory was successful.");

            boolean isHasPurchase = false;

            // Consume any purchases still owned before starting a new one
            List<Purchase> allPurchases = inventory.getAllPurchases();
            // For example, with two owned purchases both are consumed in one consumeAsync call and
            // mConsumeMultiFinishedListener launches the new purchase afterwards. With none,
            // isHasPurchase stays false and the purchase starts at once.
            if(allPurchases != null && allPurchases.size() > 0){
                isHasPurchase = true;

                try {
                    mHelper.consumeAsync(allPurchases, mConsumeMultiFinishedListener);
                }catch (IabHelper.IabAsyncInProgressException e) {
                    // isHasPurchase is already true here, so no purchase is launched after this
                    // failure. The alert's OK button finishes the activity.
                    complain("Error consum inventory. Another async operation in progress.");
                }
            }

            if(!isHasPurchase){
                payByGooglePlay();
            }
        }
    };

    private void payByGooglePlay(){
        // Have we been disposed of in the meantime? If so, quit.
        if (mHelper == null) {
            Toast.makeText(this, "GooglePlayV3Activity terminated during callback listener.", Toast.LENGTH_SHORT).show();
            return;
        }

        //進入Google支付頁面
        try {
            // The goods ID is the sku, and the order ID becomes the developer payload that
            // verifyDeveloperPayload later compares.
            mHelper.launchPurchaseFlow(context, sylatorGooglePayRequestBean.getGoodsId(), RC_REQUEST,
                    mPurchaseFinishedListener, sylatorGooglePayRequestBean.getSylatorOrderID());
        }catch (IabHelper.IabAsyncInProgressException e) {
            // If another async operation is running, the message is only written to the debug log
            // and to LogCommand.
            DebugLog.e(TAG, e.getMessage());
            logDebugInfo(e.getMessage());
        }
    }

    // Callback for when a purchase is finished
    IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener() {
        public void onIabPurchaseFinished(IabResult result, Purchase purchase) {
            DebugLog.e(TAG, "Purchase finished: " + result + ", purchase: " + purchase);

            boolean hasError = false;

            // if we were disposed of in the meantime, quit.
            if (mHelper == null) {
                Toast.makeText(GoolePlayActivity.this, "GooglePlayV3Activity terminated during callback listener", Toast.LENGTH_SHORT).show();
                logDebugInfo("GooglePlayV3Activity terminated during callback listener:mHelperis null");
                hasError = true;
            }

            // Each failed check still complains, so more than one message can be queued before the
            // single failure report below.
            if (result.isFailure()) {
                hasError = true;
                complain(NOTICE_LANAGE_2 + result);
            }

            // A missing purchase or a payload that does not match this flow's order ID counts as
            // an error, just like a failed result.
            if (purchase == null || !verifyDeveloperPayload(purchase)) {
                hasError = true;
                complain(NOTICE_LANAGE_3);
            }

            if(hasError){
                // Whichever check failed, the caller receives the user-canceled error code.
                if(googlePayCommand != null){

                    //支付报错
                    SylatorErrorBean error = new SylatorErrorBean(SylatorErrorCodeEnum.kErrorCodeEnum_User_Canceled_Error.getCode(),SylatorErrorCodeEnum.kErrorCodeEnum_User_Canceled_Error.getMessage());
                    googlePayCommand.onSdkFailure(TAG,error);
                    googlePayCommand = null;
                }

                finish();
                return;
            }

            if ( purchase != null && verifyDeveloperPayload(purchase)){
                try {
                    // The purchase is consumed before the server is told. mConsumeFinishedListener
                    // then sends the confirmation and reports success.
                    mHelper.consumeAsync(purchase, mConsumeFinishedListener);
                }catch (IabHelper.IabAsyncInProgressException e) {
                    DebugLog.e(TAG, e.getMessage());
                    logDebugInfo("In purchase consume:" + e.getMessage());
                }
            }

            DebugLog.e(TAG, "Purchase successful.");
        }
    };

    // Called when consumption is complete
    IabHelper.OnConsumeFinishedListener mConsumeFinishedListener = new IabHelper.OnConsumeFinishedListener() {
        public void onConsumeFinished(Purchase purchase, IabResult result) {
            DebugLog.e(TAG, "Consumption finished. Purchase: " + purchase + ", result: " + result);

            if (result.isSuccess()) {
                DebugLog.e(TAG, "Consumption successful. Provisioning.");
                String json = purchase.getOriginalJson();
                String sign = purchase.getSignature();
                // The sku and payload are joined with three underscores, so sku gems_100 and
                // payload A1 give gems_100___A1.
                String orderResult = purchase.getSku() + "___" + purchase.getDeveloperPayload();
                String payOrderID = purchase.getOrderId();
                String payLoad = purchase.getDeveloperPayload();

                // Here the raw purchase JSON is sent without base64 encoding.
                sendConfirmToServer(json, sign, orderResult, payOrderID,payLoad);

            }
            else {
                complain(NOTICE_LANAGE_5 + result);
                // On failure the wait dialog is closed first, then the caller is told through
                // reportFailure with the result text appended.
                setWaitScreen(false);
                reportFailure(NOTICE_LANAGE_5 + result);
            }
            DebugLog.e(TAG, "End consumption flow.");
            // The activity finishes whether or not consumption succeeded; the caller got success
            // or failure above. On failure, complain's dialog may also finish it.
            finish();
        }
    };

    // Called when consumption of several owned purchases is complete
    IabHelper.OnConsumeMultiFinishedListener mConsumeMultiFinishedListener = new IabHelper.OnConsumeMultiFinishedListener() {
        @Override
        public void onConsumeMultiFinished(List<Purchase> purchases, List<IabResult> results) {

            // The purchase list and the result list are read in parallel by index, with the result
            // list setting the count.
            for(int i=0; i<results.size(); i++) {
                Purchase purchase = purchases.get(i);
                IabResult result = results.get(i);
                DebugLog.e(TAG, "Consumption finished. Purchase: " + purchase + ", result: " + result);

                // Entries with a failed or null result, or a null purchase, are skipped without
                // any report.
                if(result != null && result.isSuccess() && purchase != null){
                    DebugLog.e(TAG, "Consumption successful. Provisioning.");
                    String json = purchase.getOriginalJson();
                    String sign = purchase.getSignature();
                    String orderResult = purchase.getSku() + "___" + purchase.getDeveloperPayload();
                    String payOrderID = purchase.getOrderId();
                    String payLoad = purchase.getDeveloperPayload();
                    // Unlike the single-purchase path, this JSON is base64-encoded before it goes
                    // to sendConfirmToServer. Its payload is an earlier flow's order ID, so it goes
                    // to the server only and is not reported to googlePayCommand.
                    sendConfirmToServer(ToolsFunctionForThisProgect.base64encode(json), sign, orderResult, payOrderID,payLoad);
                }
            }
            // Once the loop ends, the new purchase is launched whatever the individual consume
            // outcomes were.
            payByGooglePlay();
        }
    };

    /** Checks that the payload, token and sku of a purchase are all present and that the payload matches the order ID of this purchase flow. */
    boolean verifyDeveloperPayload(Purchase p) {
        if(p == null){
            return false;
        }

        boolean result = false;
        String payload = p.getDeveloperPayload();
        String purchaseToken = p.getToken();
        String purchaseSku = p.getSku();

        DebugLog.e(TAG, "verifyDeveloperPayload:" + payload + "|" + purchaseToken + "|" + purchaseSku);

        // Payload, token and sku must all be non-null and non-empty. Only then is the payload
        // compared with the order ID of the current request bean.
        if (payload != null && !"".equals(payload) && purchaseToken != null && !"".equals(purchaseToken) && purchaseSku != null && !"".equals(purchaseSku)){
            result = sylatorGooglePayRequestBean != null
                    && payload.equals(sylatorGooglePayRequestBean.getSylatorOrderID());
        }

        if(!result){
            // Any rejection is written to LogCommand with the three values joined by vertical
            // bars.
            logDebugInfo("Error in verifyPurchase:"+payload + "|" + purchaseToken + "|" + purchaseSku);
        }

        return result;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        DebugLog.e(TAG, "onActivityResult(" + requestCode + "," + resultCode + "," + data);
        // mHelper handles the purchase result and calls mPurchaseFinishedListener. Any other
        // result goes to the superclass.
        if (!mHelper.handleActivityResult(requestCode, resultCode, data)) {
            DebugLog.e(TAG, "onActivityResult handled not by IABUtil.");
            super.onActivityResult(requestCode, resultCode, data);
        } else {
            DebugLog.e(TAG, "onActivityResult handled by IABUtil.");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The wait dialog is dismissed so it does not outlive the activity.
        setWaitScreen(false);

        DebugLog.e(TAG, "Destroying helper.");
        try {

            // mHelper is disposed and cleared, so pending callbacks see null and stop; the receiver
            // registered after setup gets no more broadcasts.
            if(mHelper != null){
                mHelper.dispose();
            }
            if(mBroadcastReceiver != null){
                unregisterReceiver(mBroadcastReceiver);
            }

            mHelper = null;
        }catch(Exception e){
            // Any exception from dispose or unregister is only logged, so onDestroy never throws.
            Log.e(TAG, "GooglePlayV3Activity onDestroy error", e);
        }
    }

    private void setWaitScreen(boolean set) {

        if(set){
            // Showing the dialog is posted to the UI thread because billing callbacks call this
            // method too; dismissal runs on the calling thread.
            runOnUiThread(new Runnable() {
                public void run() {
                    waiting = ProgressDialog.show(context,"", "Please wait...");
                }
            });
        }else{
            try {
                if(waiting != null){
                    waiting.dismiss();
                    waiting = null;
                }
            }catch(Exception e){
                DebugLog.e(TAG, "GooglePlayV3Activity finish error", e);
            }
        }
    }

    private void complain(final String message) {
        DebugLog.e(TAG, "complain:" + message);
        // When the activity is finishing or the helper is disposed, no alert is shown and the
        // message is only logged.
        if (context != null && !context.isFinishing() && mHelper != null) {
            alert(message, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // The OK button finishes the activity if it is not already finishing, then
                    // repeats the message as a toast.
                    try {
                        if (context != null && !context.isFinishing()) {
                            context.finish();
                        }
                    } catch (Exception e) {
                        Log.e(TAG, "GooglePlayV3Activity complain error", e);
                    }
                    Toast.makeText(GoolePlayActivity.this, message, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    private void alert(final String message, final DialogInterface.OnClickListener listener) {
        if (context != null && !context.isFinishing()) {
            // The wait dialog is closed before the alert so the two do not stack.
            setWaitScreen(false);
            context.runOnUiThread(new Runnable() {
                public void run() {
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    builder.setMessage(message);
                    builder.setNeutralButton("OK", listener);
                    // Because the dialog cannot be cancelled, only OK closes it, which finishes
                    // the activity when the listener from complain is used.
                    builder.setCancelable(false);
                    builder.create().show();
                }
            });
        }
    }

    private void sendConfirmToServer(String json, String sign, String orderResult, String payOrderID, String payLoad) {
        // The currency comes from meta-data and goes into the server callback with the request
        // price as a string.
        String currency = ToolsFunctionForThisProgect.getMetaDataString("Sylator.google.currency");
        // The signature field combines the Google order ID and the signature, so order GPA.1 and
        // signature S give GPA.1___S.
        SylatorPaymentCallBackRequestBean callBackBean = new SylatorPaymentCallBackRequestBean(SylatorSDK.getInstance.getUserLoginInfo().getUid(),
                SylatorSDK.getInstance.getUserLoginInfo().getUname(), json, payOrderID + "___" + sign, orderResult, "1", payLoad,
                "not set", "" + sylatorGooglePayRequestBean.getPrice(), currency);
        // The Sylator order ID fills two fields of the response, and the partner order ID comes
        // from the request bean.
        SylatorNativePayRespondBean respondBean = new SylatorNativePayRespondBean(orderResult, "1",
                sylatorGooglePayRequestBean.getSylatorOrderID(), sylatorGooglePayRequestBean.getPartenerOrderID(),
                sylatorGooglePayRequestBean.getSylatorOrderID());
        respondBean.setTransactionReceipt(sign);
        // The server request is made before success is reported to googlePayCommand. Only a
        // purchase of this flow's order is reported; the command is cleared afterwards so it is
        // notified only once.
        SylatorSDK.getInstance.requestCommand(this, callBackBean);
        if (googlePayCommand != null && sylatorGooglePayRequestBean.getSylatorOrderID().equals(payLoad)) {
            googlePayCommand.onSdkSuccess(respondBean);
            googlePayCommand = null;
        }
    }

    /** Reports a billing failure with its message to the caller, once. */
    private void reportFailure(String message) {
        if (googlePayCommand != null) {
            googlePayCommand.onSdkFailure(TAG, new SylatorErrorBean(SylatorErrorCodeEnum.kErrorCodeEnum_Channel_Pay_SDK_Error.getCode(), message));
            googlePayCommand = null;
        }
    }

    @Override
    public void receivedBroadcast() {
        // An updated-purchases broadcast runs the inventory query again, which may consume
        // leftover purchases and launch the purchase again.
        DebugLog.e(TAG, "Received broadcast notification. Querying inventory.");
        try {
            // The receiver is unregistered in onDestroy, so mHelper is set here.
            mHelper.queryInventoryAsync(mGotInventoryListener);
        } catch (IabHelper.IabAsyncInProgressException e) {
            complain("Error querying inventory. Another async operation in progress.");
        }
    }

    private void logDebugInfo(String message) {
        // Debug messages are forwarded to the SDK error log through LogCommand.
        LogCommand.setErrorLog(message);
    }
}
