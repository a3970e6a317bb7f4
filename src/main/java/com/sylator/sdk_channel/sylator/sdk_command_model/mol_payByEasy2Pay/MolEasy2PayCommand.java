/*
 * Runs a MOL Easy2Pay carrier-billing purchase in three stages. First, execute asks the platform
 * for an order ID through a GetOrderSignature request with channel "mol_easy2pay". Next,
 * getOrderCallBack calls molByEasy2pay, which starts MOL carrier billing with keys read from
 * manifest meta-data. Finally, when MOL reports success, paymentListener calls
 * sendConfirmToServer, which posts a payment callback request and reports success to the caller.
 * mContext and requestBean carry state between these asynchronous steps. Any failure along the way
 * ends in onSdkFailure.
 */
package com.sylator.sdk_channel.sylator.sdk_command_model.mol_payByEasy2Pay;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.sylator.platform_sdk.SylatorSDK;
import com.sylator.platform_sdk.SDKCommand;
import com.sylator.sdk_channel.sylator.network_interface_model.GetOrderSignature.SylatorGetOrderSignatureRequestBean;
import com.sylator.sdk_channel.sylator.network_interface_model.GetOrderSignature.SylatorGetOrderSignatureRespondBean;
import com.sylator.sdk_channel.sylator.network_interface_model.paymentCallBack.SylatorPaymentCallBackRequestBean;
import com.sylator.sdk_channel.sylator.sdk_command_model.mol_pin.MolDatabaseFieldsConstant;
import com.sylator.sdk_channel.sylator.sdk_command_model.native_pay.SylatorNativePayRespondBean;
import com.sylator.simple_network_engine.domain_net_layer.domain_bean.IRespondBeanAsyncResponseListener;
import com.sylator.simple_network_engine.error_bean.SylatorErrorBean;
import com.sylator.simple_network_engine.error_bean.SylatorErrorCodeEnum;
import com.sylator.toolutils.DebugLog;
import com.sylator.toolutils.ToolsFunctionForThisProgect;
import com.mol.payment.MOLPayment;
import com.mol.payment.PaymentListener;

public class MolEasy2PayCommand extends SDKCommand<SylatorMolEasy2PayRequestBean, SylatorNativePayRespondBean> {
    private final String TAG = getClass().getSimpleName();

    @Override
    protected void execute() {
        DebugLog.i(TAG, "<----------------          开始执行 \"MOLEasy2pay充值操作\" 指令         --------------->");
        // The context is copied into mContext because the later callbacks run after execute has
        // returned and still need it.
        mContext = context;
        SylatorGetOrderSignatureRequestBean sylatorGetOrderSignatureRequestBean = new SylatorGetOrderSignatureRequestBean("mol_easy2pay", requestBean.getPartenerOrderID(), requestBean.getGoodsId(), requestBean.getGoodsName(), requestBean.getServerID());
        sylatorGetOrderSignatureRequestBean.setExtraParameters(requestBean.getExtraParameters());
        // The flow continues only in getOrderCallBack, once the platform has answered.
        SylatorSDK.getInstance.requestCommand(mContext, sylatorGetOrderSignatureRequestBean, getOrderCallBack);
    }

    /**
     * 回调，得到EAgamebox平台的订单ID
     */
    private IRespondBeanAsyncResponseListener<SylatorGetOrderSignatureRespondBean> getOrderCallBack = new IRespondBeanAsyncResponseListener<SylatorGetOrderSignatureRespondBean>() {
        @Override
        public void onSuccess(SylatorGetOrderSignatureRespondBean sylatorGetOrderSignatureRespondBean) {
            molByEasy2pay(sylatorGetOrderSignatureRespondBean);
        }

        @Override
        public void onFailure(SylatorErrorBean sylatorErrorBean) {
            onSdkFailure(TAG, sylatorErrorBean);
        }
    };

    private void molByEasy2pay(SylatorGetOrderSignatureRespondBean sylatorGetOrderSignatureRespondBean) {
        // Here the MOL test mode comes from the "EAgame.molTestMode" meta-data, not from the SDK
        // debug mode.
        boolean molTestMode = ToolsFunctionForThisProgect.getMetaDataBoolean("EAgame.molTestMode");
        String SECRET_KEY = ToolsFunctionForThisProgect.getMetaDataString("EAgame.molSecretKey");
        String APPLICATION_CODE = ToolsFunctionForThisProgect.getMetaDataString("EAgame.molApplicationCode");
        //true 使用测试环境, false 使用正式环境
        MOLPayment.setTestMode(molTestMode);

        // Each path that does not return early sets this text, and it becomes the failure message
        // sent at the end.
        String errerInfo;
        // The secret key is checked before the application code, so only the first missing value
        // is reported.
        if (TextUtils.isEmpty(SECRET_KEY)) {
            errerInfo = "SECRET_KEY is null;Unable to find explicit meta-data “EAgame.molSecretKey” " +
                    " have you declared this meta-data in your AndroidManifest.xml?";
        } else if (TextUtils.isEmpty(APPLICATION_CODE)) {
            errerInfo = "APPLICATION_CODE is null;Unable to find explicit meta-data “EAgame.molApplicationCode” " +
                    " have you declared this meta-data in your AndroidManifest.xml?";
        } else {
            MOLPayment molPayment = new MOLPayment(mContext, SECRET_KEY, APPLICATION_CODE);
            Bundle paymentDetails = new Bundle();//支付参数

            // The platform order ID is stored in requestBean so that sendConfirmToServer can read
            // it when MOL answers.
            requestBean.setSylatorOrderID(sylatorGetOrderSignatureRespondBean.getSylatorOrderID());
            paymentDetails.putString("referenceId", sylatorGetOrderSignatureRespondBean.getSylatorOrderID()); // 订单号/参考号
            paymentDetails.putString("currencyCode", requestBean.getCurrency()); // 币种

            try {
                // The price string is in major units and becomes minor units. For example, "4.99"
                // parses to 4.99f, times 100 gives about 499.0, and this rounds to 499. A price
                // that is not a number makes parseFloat throw, and that ends in the catch below.
                paymentDetails.putLong("amount", Math.round(Float.parseFloat(requestBean.getPrice()) * 100)); // 支付金额，单位为最小货币单位
                molPayment.carrierBilling(mContext, paymentDetails, paymentListener); //发送运营商计费
                // The method returns without any callback. The result arrives later through
                // paymentListener.onBack.
                return;
            } catch (Exception e) {
                // An exception from parsing or from carrierBilling becomes a Client_Error failure
                // that carries the exception message.
                DebugLog.e(TAG,e.getMessage());
                errerInfo = e.getMessage();
            }
        }
        onSdkFailure(TAG, new SylatorErrorBean(SylatorErrorCodeEnum.kErrorCodeEnum_Client_Error.getCode(), errerInfo));
    }

    /**
     * Action 1 carries the carrier billing result: "A10000" is success, "A10002" a user cancel,
     * any other code error -102 with MOL's resultInfo text.
     */
    private PaymentListener paymentListener = new PaymentListener() {
        @Override
        public void onBack(int action, Bundle outputBundle) {
            DebugLog.i(TAG, "molByEasy2pay PaymentListener onBack : action = " + action + ", outputBundle = " + outputBundle);
            // Any action other than 1 is only logged, so the caller gets no callback for it.
            if (action == 1) {
                String result = outputBundle.getString(MolDatabaseFieldsConstant.respond.result.name());
                if ("A10000".equals(result)) {
                    sendConfirmToServer(outputBundle);
                } else if ("A10002".equals(result)) {
                    onSdkFailure(TAG, new SylatorErrorBean(SylatorErrorCodeEnum.kErrorCodeEnum_User_Canceled_Error.getCode(), SylatorErrorCodeEnum.kErrorCodeEnum_User_Canceled_Error.getMessage()));
                } else {
                    onSdkFailure(TAG, new SylatorErrorBean(SylatorErrorCodeEnum.kErrorCodeEnum_Channel_Pay_SDK_Error.getCode(), outputBundle.getString(MolDatabaseFieldsConstant.respond.resultInfo.name())));
                }
            }
        }
    };

    /**
     * This field is set in execute and used by molByEasy2pay and sendConfirmToServer.
     */
    private Context mContext;

    /**
     * Builds the server payment callback from the logged-in user's uid and name, MOL's referenceId
     * (both base64-encoded and raw), the goods ID, a quantity of "1", the platform order ID stored
     * earlier, the partner order ID, the price as a string, and the currency from
     * "EAgame.mol.currency".
     */
    private void sendConfirmToServer(Bundle outputBundle) {//通知 Server服务器 以下订单号已完成支付
        String currency = ToolsFunctionForThisProgect.getMetaDataString("EAgame.mol.currency");
        SylatorPaymentCallBackRequestBean sylatorPaymentCallBackRequestBean =
                new SylatorPaymentCallBackRequestBean(SylatorSDK.getInstance.getUserLoginInfo().getUid(),
                        SylatorSDK.getInstance.getUserLoginInfo().getUname(),
                        ToolsFunctionForThisProgect.base64encode(outputBundle.getString(MolDatabaseFieldsConstant.respond.referenceId.name())),
                        outputBundle.getString(MolDatabaseFieldsConstant.respond.referenceId.name()),
                        requestBean.getGoodsId(),
                        "1",
                        requestBean.getSylatorOrderID(),
                        requestBean.getPartenerOrderID(),
                        "" + requestBean.getPrice(),
                        currency);
        // Both referenceId reads use the same key, because an enum constant's name() is its
        // identifier. So the caller's bean holds MOL's referenceId in two places.
        SylatorNativePayRespondBean sylatorNativePayRespondBean =
                new SylatorNativePayRespondBean(
                        requestBean.getGoodsId(),
                        "1",
                        outputBundle.getString("referenceId"),
                        requestBean.getPartenerOrderID(),
                        outputBundle.getString(MolDatabaseFieldsConstant.respond.referenceId.name()));
        // The callback request is sent without a listener, and onSdkSuccess follows at once,
        // without waiting for the server's reply.
        SylatorSDK.getInstance.requestCommand(mContext, sylatorPaymentCallBackRequestBean);
        onSdkSuccess(sylatorNativePayRespondBean);
    }
}
