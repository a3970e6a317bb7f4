/*
 * Runs a MOL PIN payment in the same stages as the Easy2Pay command. It gets a platform order ID
 * through a GetOrderSignature request with channel "mol_pin". It then starts MOL pinPay, and on
 * MOL's success result it posts a payment callback to the server and reports success. The SDK
 * debug mode decides both the MOL test mode and whether sandbox keys replace the production keys.
 * This command uses the inherited context directly and never stores the platform order ID in
 * requestBean. The confirmation therefore takes the order ID from MOL's returned referenceId
 * instead.
 */
package com.sylator.sdk_channel.sylator.sdk_command_model.mol_pin;

import android.os.Bundle;
import android.text.TextUtils;

import com.sylator.platform_sdk.SylatorSDK;
import com.sylator.platform_sdk.SDKCommand;
import com.sylator.sdk_channel.sylator.network_interface_model.GetOrderSignature.SylatorGetOrderSignatureRequestBean;
import com.sylator.sdk_channel.sylator.network_interface_model.GetOrderSignature.SylatorGetOrderSignatureRespondBean;
import com.sylator.sdk_channel.sylator.network_interface_model.paymentCallBack.SylatorPaymentCallBackRequestBean;
import com.sylator.sdk_channel.sylator.sdk_command_model.native_pay.SylatorNativePayRespondBean;
import com.sylator.simple_network_engine.domain_net_layer.domain_bean.IRespondBeanAsyncResponseListener;
import com.sylator.simple_network_engine.error_bean.SylatorErrorBean;
import com.sylator.simple_network_engine.error_bean.SylatorErrorCodeEnum;
import com.sylator.toolutils.DebugLog;
import com.sylator.toolutils.ToolsFunctionForThisProgect;
import com.mol.payment.MOLPayment;
import com.mol.payment.PaymentListener;

public class MolPinCommand extends SDKCommand<SylatorMolPinRequestBean, SylatorNativePayRespondBean> {
    private final String TAG = getClass().getSimpleName();

    @Override
    protected void execute() {
        DebugLog.i(TAG, "<----------------          开始执行 \"MOLPin充值操作\" 指令         --------------->");
        SylatorGetOrderSignatureRequestBean sylatorGetOrderSignatureRequestBean = new SylatorGetOrderSignatureRequestBean("mol_pin", requestBean.getPartenerOrderID(), requestBean.getGoodsId(), requestBean.getGoodsName(), requestBean.getServerID());
        sylatorGetOrderSignatureRequestBean.setExtraParameters(requestBean.getExtraParameters());
        // The anonymous listener logs the platform's answer and then either continues to
        // molPayByPin or passes the platform error on unchanged.
        SylatorSDK.getInstance.requestCommand(context, sylatorGetOrderSignatureRequestBean, new IRespondBeanAsyncResponseListener<SylatorGetOrderSignatureRespondBean>() {
            @Override
            public void onSuccess(SylatorGetOrderSignatureRespondBean sylatorGetOrderSignatureRespondBean) {
                DebugLog.i(TAG, "获取平台订单ID成功, " + sylatorGetOrderSignatureRespondBean.toString());
                molPayByPin(sylatorGetOrderSignatureRespondBean);
            }

            @Override
            public void onFailure(SylatorErrorBean sylatorErrorBean) {
                DebugLog.e(TAG, "获取平台订单ID失败, " + sylatorErrorBean.toString());
                onSdkFailure(TAG, sylatorErrorBean);
            }
        });
    }

    private void molPayByPin(SylatorGetOrderSignatureRespondBean sylatorGetOrderSignatureRespondBean) {
        // This stays null only on the success path, which returns before it is read.
        String errorInfo = null;
        boolean debugModel = SylatorSDK.getInstance.isDebugModel();
        String molSecrectKey = ToolsFunctionForThisProgect.getMetaDataString("EAgame.molSecretKey");
        String molApplicationCode = ToolsFunctionForThisProgect.getMetaDataString("EAgame.molApplicationCode");
        // In debug mode the sandbox meta-data keys replace the production ones. If a sandbox key
        // is missing, the empty check below catches it.
        if (debugModel)
        {
            molSecrectKey = ToolsFunctionForThisProgect.getMetaDataString("EAgame.molSecretKey_sandbox");
            molApplicationCode = ToolsFunctionForThisProgect.getMetaDataString("EAgame.molApplicationCode_sandbox");
        }
        // The same debug flag switches MOL between its test and live environments, so sandbox keys
        // always go with test mode.
        MOLPayment.setTestMode(debugModel);

        // The secret key is checked before the application code, so only the first missing value
        // is reported.
        if (TextUtils.isEmpty(molSecrectKey))
        {
            errorInfo = "SECRET_KEY is null;Unable to find explicit meta-data “EAgame.molSecretKey” " +
                    " have you declared this meta-data in your AndroidManifest.xml?";
        }else if(TextUtils.isEmpty(molApplicationCode)){
            errorInfo = "APPLICATION_CODE is null;Unable to find explicit meta-data “EAgame.molApplicationCode” " +
                    " have you declared this meta-data in your AndroidManifest.xml?";
        } else {
            // This point is reached only when both values are non-empty.
            MOLPayment payment = new MOLPayment(context, molSecrectKey, molApplicationCode);
            Bundle bundle = new Bundle();//支付参数

            // The platform order ID becomes MOL's referenceId, and MOL returns it in outputBundle,
            // where sendConfirmToServer reads it back.
            bundle.putString("referenceId", sylatorGetOrderSignatureRespondBean.getSylatorOrderID());
            // customerId is filled with the goods ID from the request.
            bundle.putString("customerId", requestBean.getGoodsId());
            bundle.putString("description", "Game Credits");

            try {
                /*发送MolPinPay请求*/
                payment.pinPay(context, bundle, paymentListener);
                // The method returns without any callback, because the outcome arrives later
                // through paymentListener.onBack.
                return;
            } catch (Exception e) {
                // An exception from pinPay becomes a Client_Error failure that carries the
                // exception message.
                DebugLog.e(TAG, e.getMessage());
                errorInfo = e.getMessage();
            }
        }
        DebugLog.e(TAG, "发起molPayByPin支付请求失败, 原因 = " + errorInfo);
        // All three failure paths, missing key, missing application code and thrown exception, end
        // here with a Client_Error code.
        onSdkFailure(TAG, new SylatorErrorBean(SylatorErrorCodeEnum.kErrorCodeEnum_Client_Error.getCode(), errorInfo));
    }

    /**
     * The result is passed to onBack on a later call, after pinPay has returned.
     */
    private PaymentListener paymentListener = new PaymentListener() {//MOL PIN 支付回调函数
                @Override
                public void onBack(int action, Bundle outputBundle) {
                    /**
                     * 通知结果
                     */
                    DebugLog.i(TAG, "molPayByPin PaymentListener onBack : action = " + action + ", outputBundle = " + outputBundle.toString());
                    // Any action other than 1 is only logged, so the caller gets no callback for
                    // it.
                    if (action == 1) {//判断是否是 MOL pin的回调处理
                        DebugLog.i(TAG, "MOLConst.Action_PinPay");
                        // Result "A10000" leads to the server confirmation and success. "A10002"
                        // is a user cancel. Any other code becomes a Channel_Pay_SDK_Error that
                        // carries MOL's resultInfo text.
                        if ("A10000".equals(outputBundle.getString(MolDatabaseFieldsConstant.respond.result.name()))) {
                            DebugLog.i(TAG, "MOLConst.Action_PinPay : A10000 支付成功.");
                            sendConfirmToServer(outputBundle);
                        } else if("A10002".equals(outputBundle.getString(MolDatabaseFieldsConstant.respond.result.name()))){
                            DebugLog.i(TAG, "MOLConst.Action_PinPay : A10002 用户取消了支付");
                            SylatorErrorBean errorBean = new SylatorErrorBean(SylatorErrorCodeEnum.kErrorCodeEnum_User_Canceled_Error.getCode(), SylatorErrorCodeEnum.kErrorCodeEnum_User_Canceled_Error.getMessage());
                            onSdkFailure(TAG, errorBean);
                        }  else {
                            DebugLog.i(TAG, "MOLConst.Action_PinPay : " + outputBundle.getString(MolDatabaseFieldsConstant.respond.result.name()));
                            // The error message is MOL's own resultInfo, not the text from the
                            // error enum.
                            SylatorErrorBean errorBean = new SylatorErrorBean(SylatorErrorCodeEnum.kErrorCodeEnum_Channel_Pay_SDK_Error.getCode(), outputBundle.getString(MolDatabaseFieldsConstant.respond.resultInfo.name()));
                            onSdkFailure(TAG, errorBean);
                        }
                    }
                }
    };

    /**
     * Sends the confirmation request to the server, then reports success to the caller.
     */
    private void sendConfirmToServer(Bundle outputBundle) {//支付成功, 回调结果
        DebugLog.i(TAG, "MOL PIN 充值成功, MOL返回的数据 -->" + outputBundle.toString());
        String currency = ToolsFunctionForThisProgect.getMetaDataString("EAgame.mol.currency");
        // The arguments are the logged-in user's uid and name, the referenceId (both
        // base64-encoded and raw), the goods ID, a quantity of "1", the order ID, the partner
        // order ID, the price as a string, and the currency from "EAgame.mol.currency". The order
        // ID is read from outputBundle's "referenceId", because molPayByPin sent the platform
        // order ID to MOL under that key.
        SylatorPaymentCallBackRequestBean sylatorPaymentCallBackRequestBean =
                new SylatorPaymentCallBackRequestBean(SylatorSDK.getInstance.getUserLoginInfo().getUid(),
                        SylatorSDK.getInstance.getUserLoginInfo().getUname(),
                        ToolsFunctionForThisProgect.base64encode(outputBundle.getString(MolDatabaseFieldsConstant.respond.referenceId.name())),
                        outputBundle.getString(MolDatabaseFieldsConstant.respond.referenceId.name()),
                        requestBean.getGoodsId(),
                        "1",
                        outputBundle.getString("referenceId"),
                        requestBean.getPartenerOrderID(),
                        "" + requestBean.getPrice(),
                        currency);
        // Both referenceId reads use the same key, because an enum constant's name() is its
        // identifier. So the caller's bean holds the same value in two places.
        SylatorNativePayRespondBean sylatorNativePayRespondBean =
                new SylatorNativePayRespondBean(
                        requestBean.getGoodsId(),
                        "1",
                        outputBundle.getString("referenceId"),
                        requestBean.getPartenerOrderID(),
                        outputBundle.getString(MolDatabaseFieldsConstant.respond.referenceId.name()));
        // The callback request is sent without a listener, so its outcome does not affect what the
        // caller sees.
        SylatorSDK.getInstance.requestCommand(context, sylatorPaymentCallBackRequestBean);
        // Success is reported at once, without waiting for the server's reply.
        onSdkSuccess(sylatorNativePayRespondBean);
    }
}
