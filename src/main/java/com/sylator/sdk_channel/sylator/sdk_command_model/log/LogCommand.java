/*
 * Sends a device-info log to the server at most once every ten minutes. Any error text queued by
 * setErrorLog is added to the message in square brackets. The three static fields are shared by
 * all instances, so a setErrorLog call from anywhere feeds the next execute and also lifts the
 * throttle. The request goes through the network engine, and its result is passed on to
 * onSdkSuccess or onSdkFailure. When the throttle blocks a run, execute returns and neither
 * callback fires.
 */
package com.sylator.sdk_channel.sylator.sdk_command_model.log;

import com.sylator.platform_sdk.SDKCommand;
import com.sylator.sdk_channel.sylator.network_interface_model.Log.SylatorLogRequestBean;
import com.sylator.sdk_channel.sylator.network_interface_model.Log.SylatorLogRespondBean;
import com.sylator.simple_network_engine.domain_net_layer.SimpleNetworkEngineSingleton;
import com.sylator.simple_network_engine.domain_net_layer.domain_bean.IRespondBeanAsyncResponseListener;
import com.sylator.simple_network_engine.error_bean.SylatorErrorBean;
import com.sylator.toolutils.DebugLog;

public class LogCommand extends SDKCommand<SylatorLogRequestBean, SylatorLogRespondBean> {

    private final String TAG = getClass().getSimpleName();
    /**
     * This is one static instance for the class. Its toString output is the base text of every log
     * message.
     */
    private static DeviceInfo deviceInfo = new DeviceInfo();
    private static String payLog;
    private static long lastSendTime;

    @Override
    protected void execute() {
        DebugLog.i(TAG, "<----------------          开始执行 \"用户信息收集\" 指令         --------------->");
        // 600000 ms is ten minutes; lastSendTime is static, so the throttle is shared by every LogCommand
        // instance.
        if ((System.currentTimeMillis() - 600000L) < lastSendTime) {
            //在10分钟内不多次执行LogCommand
            return;
        } else {
            // The time is recorded before the request is sent, so a request that fails still
            // starts a new ten-minute window.
            lastSendTime = System.currentTimeMillis();
        }

        String logMessage = deviceInfo.toString();
        if (payLog != null) {
            // For example, device text "D" with queued errors "e1|e2" gives "D[e1|e2]".
            logMessage = logMessage + "[" + payLog + "]";
            // The queue is cleared as soon as it is attached, so each error text is sent once at
            // most, even if the request then fails.
            payLog = null;
        }
        if (logMessage != null) {
            requestBean.setLogMessage(logMessage);
            SimpleNetworkEngineSingleton.getInstance.requestDomainBean(requestBean, new IRespondBeanAsyncResponseListener<SylatorLogRespondBean>() {
                @Override
                public void onSuccess(SylatorLogRespondBean respondBean) {
                    onSdkSuccess(respondBean);
                }

                @Override
                public void onFailure(SylatorErrorBean errorBean) {
                    onSdkFailure(TAG, errorBean);
                }

            });
        }
    }

    /**
     * Appends to the queue with "|" between entries: calling it with "a" and then "b" leaves
     * "a|b".
     */
    public static void setErrorLog(String log) {
        if (payLog != null) {
            payLog += "|" + log;
        } else {
            payLog = log;
        }
        // Resetting lastSendTime to zero lets the next execute send at once, bypassing the ten-minute
        // throttle.
        lastSendTime = 0;
    }
}
