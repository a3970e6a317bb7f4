/*
 * Starts a Google purchase in two steps. First it requests an order signature for the "google"
 * channel, using the caller's partner order, goods and server IDs and extra parameters. On
 * success, the returned order ID is stored in the request bean, and GoolePlayActivity is opened
 * with that bean, while the command itself is handed over through a static field. A failure is
 * shown to the user and then passed to onSdkFailure.
 */
package com.sylator.sdk_channel.sylator.sdk_command_model.googlePay;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.text.util.Linkify;
import android.widget.TextView;
import android.widget.Toast;

import com.sylator.R;
import com.sylator.platform_sdk.SylatorSDK;
import com.sylator.platform_sdk.SDKCommand;
import com.sylator.sdk_channel.sylator.network_interface_model.GetOrderSignature.SylatorGetOrderSignatureRequestBean;
import com.sylator.sdk_channel.sylator.network_interface_model.GetOrderSignature.SylatorGetOrderSignatureRespondBean;
import com.sylator.sdk_channel.sylator.sdk_command_model.native_pay.SylatorNativePayRespondBean;
import com.sylator.simple_network_engine.domain_net_layer.domain_bean.IRespondBeanAsyncResponseListener;
import com.sylator.simple_network_engine.error_bean.SylatorErrorBean;
import com.sylator.toolutils.DebugLog;

/**
 * 谷歌充值指令
 */
public class GooglePayCommand extends SDKCommand<SylatorGooglePayRequestBean, SylatorNativePayRespondBean> {

    private final String TAG = getClass().getSimpleName();
    /**
     * Keeps the context from execute so that the callback starts the activity from that same
     * context.
     */
    private Context mContext;

    @Override
    protected void execute() {
        DebugLog.i(TAG, "<----------------          开始执行 \"谷歌充值操作\" 指令         --------------->");
        mContext = context;
        SylatorGetOrderSignatureRequestBean sylatorGetOrderSignatureRequestBean = new SylatorGetOrderSignatureRequestBean("google", requestBean.getPartenerOrderID(), requestBean.getGoodsId(), requestBean.getGoodsName(), requestBean.getServerID());
        sylatorGetOrderSignatureRequestBean.setExtraParameters(requestBean.getExtraParameters());
        SylatorSDK.getInstance.requestCommand(context, sylatorGetOrderSignatureRequestBean, getOrderCallBack);
    }

    /**
     * 获取Order回调
     */
    private IRespondBeanAsyncResponseListener<SylatorGetOrderSignatureRespondBean> getOrderCallBack =
            new IRespondBeanAsyncResponseListener<SylatorGetOrderSignatureRespondBean>() {
                @Override
                public void onSuccess(SylatorGetOrderSignatureRespondBean respondBody) {
                    Intent intent = new Intent();
                    // The order ID is set before putExtra, so the bean the activity receives
                    // already carries it.
                    requestBean.setSylatorOrderID(respondBody.getSylatorOrderID());
                    intent.setClass(mContext, GoolePlayActivity.class);
                    GoolePlayActivity.googlePayCommand = GooglePayCommand.this;
                    intent.putExtra("requestBean", requestBean);
                    mContext.startActivity(intent);
                }

                @Override
                public void onFailure(SylatorErrorBean error) {
                    // Example: a code of 90001 opens a dialog whose message has clickable links,
                    // emails and phone numbers; 90000 or lower shows a short toast.
                    if(error.getCode() > 90000){
                        AlertDialog.Builder builder = new AlertDialog.Builder(context);
                        TextView textView = new TextView(builder.getContext());
                        textView.setAutoLinkMask(Linkify.ALL);
                        textView.setText(error.getMsg());
                        builder.setView(textView);
                        // The confirm button has no listener, so it only dismisses the dialog.
                        builder.setTitle(R.string.alterDialogTitle).setPositiveButton(R.string.alterDialogConfirm, null).show();
                    }else{
                        Toast.makeText(context, error.getMsg(), Toast.LENGTH_SHORT).show();
                    }
                    // The failure is reported on both branches, after the message has been shown.
                    onSdkFailure(TAG, error);
                }
            };

}
