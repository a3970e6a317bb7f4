/*
 * As a TimerTask, run executes on a Timer thread and checks a native payment so it can be reported
 * to AppsFlyer. run builds a payment-query request from the SDK's product id, the logged-in user's
 * uid, name and token, and the platform order id of the native pay result. It sends that request
 * through SylatorSDK.requestCommand and, on success, tracks an af_purchase event. The logged-in
 * user is captured when the task object is created, so run does not see a login change made after
 * that.
 */
package com.sylator.sdk_channel.sylator.sdk_command_model.GetPayment;

import com.appsflyer.AppsFlyerLib;
import com.sylator.platform_sdk.SylatorSDK;
import com.sylator.sdk_channel.sylator.network_interface_model.GetPayment.SylatorGetPaymentRequestBean;
import com.sylator.sdk_channel.sylator.network_interface_model.GetPayment.SylatorGetPaymentRespondBean;
import com.sylator.sdk_channel.sylator.network_interface_model.login.SylatorLoginRespondBean;
import com.sylator.sdk_channel.sylator.sdk_command_model.native_pay.SylatorNativePayRespondBean;
import com.sylator.simple_network_engine.domain_net_layer.domain_bean.IRespondBeanAsyncResponseListener;
import com.sylator.simple_network_engine.error_bean.SylatorErrorBean;
import com.sylator.toolutils.DebugLog;

import java.util.HashMap;
import java.util.Map;
import java.util.TimerTask;

/**
 * 充值任务处理类
 */
public class GetPaymentTask extends TimerTask {

    /**
     * Local class log tag
     */
    private final String TAG = this.getClass().getSimpleName();

    /**
     * 请求bean
     */
    private SylatorNativePayRespondBean requestBean;
    /**
     * 用户登录成功后返回的数据 bean
     */
    private SylatorLoginRespondBean userLoginInfo = SylatorSDK.getInstance.getUserLoginInfo();

    /**
     * Keeps the native pay result, whose platform order id identifies the payment to query. The
     * user info field initializer has already run by the time this body executes.
     */
    public GetPaymentTask(SylatorNativePayRespondBean bean) {

        this.requestBean = bean;
    }

    /**
     * TimerTask的执行方法
     */
    @Override
    public void run() {

        // 充值结果查询 初始化参数bean
        SylatorGetPaymentRequestBean paymentBean = new SylatorGetPaymentRequestBean(SylatorSDK.getInstance.getSdkParams().getProductId(), userLoginInfo.getUid(), userLoginInfo.getUname(), userLoginInfo.getToken(), requestBean.getPlatformOrderID());

        SylatorSDK.getInstance.requestCommand(SylatorSDK.getInstance.getApplication().getApplicationContext(), paymentBean, new IRespondBeanAsyncResponseListener<SylatorGetPaymentRespondBean>() {
            @Override
            public void onSuccess(SylatorGetPaymentRespondBean successBean) {

                // 向 AppsFlyer 报告充值事件
                DebugLog.i(TAG, "Send AppsFlyer Payment Info --> " + successBean);

                Map<String, Object> eventValue = new HashMap<String, Object>();
                // Revenue comes from the server's response amount rather than the local order. The
                // currency is always recorded as USD, whatever the response contains.
                eventValue.put("af_revenue", successBean.getAmount()); // 用户金额
                eventValue.put("af_content_type", successBean.getPayType());
                eventValue.put("af_content_id", successBean.getGoodsId());
                eventValue.put("af_currency", "USD"); // 用户付费使用的货币

                if (userLoginInfo != null) {
                    // Set Customer userid
                    AppsFlyerLib.setCustomerUserId(userLoginInfo.getUid());
                }
                // Send trackEvent af_purchase with all parameters.
                AppsFlyerLib.trackEvent(SylatorSDK.getInstance.getApplication().getApplicationContext(), "af_purchase", eventValue);
            }

            @Override
            public void onFailure(SylatorErrorBean errorBean) {
                // Failures are only logged: no purchase event is sent and run makes no retry.
                DebugLog.i(TAG, "GetPayment Error --> " + errorBean.getMsg());
            }
        });
    }
}
