/*
 * Fetches the share tasks from the server and, on success, opens FBShareActivity with them. The
 * command and the task list are handed over through the activity's static fields before the
 * activity starts, because onCreate reads them. The final success or failure reaches the caller
 * later from the activity's callbacks. A failed fetch is reported immediately.
 */
package com.sylator.sdk_channel.sylator.sdk_command_model.facebookShare;

import android.content.Intent;

import com.sylator.platform_sdk.SDKCommand;
import com.sylator.sdk_channel.sylator.network_interface_model.GetShareTask.SylatorGetShareTaskRequestBean;
import com.sylator.sdk_channel.sylator.network_interface_model.GetShareTask.SylatorGetShareTaskRespondBean;
import com.sylator.sdk_channel.sylator.network_interface_model.login.SylatorLoginRespondBean;
import com.sylator.simple_network_engine.domain_net_layer.SimpleNetworkEngineSingleton;
import com.sylator.simple_network_engine.domain_net_layer.domain_bean.IRespondBeanAsyncResponseListener;
import com.sylator.simple_network_engine.error_bean.SylatorErrorBean;

/**
 * facebook分享功能指令
 */
public class FacebookShareCommand extends SDKCommand<SylatorFacebookShareRequestBean, SylatorLoginRespondBean> {
    @Override
    protected void execute() {
        //获取分享内容
        SylatorGetShareTaskRequestBean facebookShare = new SylatorGetShareTaskRequestBean();
        // The request is asynchronous; execute returns before either listener method runs.
        SimpleNetworkEngineSingleton.getInstance.requestDomainBean(facebookShare, new IRespondBeanAsyncResponseListener<SylatorGetShareTaskRespondBean>() {
            @Override
            public void onSuccess(SylatorGetShareTaskRespondBean respondBody) {
                //初始化页面
                Intent intent = new Intent();
                intent.setClass(context, FBShareActivity.class);
                // Both statics must be assigned before startActivity, since the activity reads
                // them in onCreate.
                FBShareActivity.facebookCommand=FacebookShareCommand.this;
                FBShareActivity.tasks=respondBody.getTasks();
                // NEW_TASK lets startActivity work when context is not an Activity, such as an
                // application context.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);

            }

            // A failure goes to the caller, and no screen appears.
            @Override
            public void onFailure(SylatorErrorBean error) {
                onSdkFailure(FacebookShareCommand.class.getSimpleName(), error);
            }
        });
    }
}
