/*
 * Sends the role-level-changed request through the shared network engine and reports the server's
 * answer through the command's success and failure callbacks. When the response's action is "1",
 * it first sends a separate log request built from the product id and the current login's uid and
 * token. Network failures go straight to onSdkFailure with this class's tag.
 */
package com.sylator.sdk_channel.sylator.sdk_command_model.RoleLevelChanged;

import com.sylator.platform_sdk.SylatorSDK;
import com.sylator.platform_sdk.SDKCommand;
import com.sylator.sdk_channel.sylator.network_interface_model.Log.SylatorLogRequestBean;
import com.sylator.sdk_channel.sylator.network_interface_model.RoleLevelChanged.SylatorRoleChangedRequestBean;
import com.sylator.sdk_channel.sylator.network_interface_model.RoleLevelChanged.SylatorRoleChangedRespondBean;
import com.sylator.simple_network_engine.domain_net_layer.SimpleNetworkEngineSingleton;
import com.sylator.simple_network_engine.domain_net_layer.domain_bean.IRespondBeanAsyncResponseListener;
import com.sylator.simple_network_engine.error_bean.SylatorErrorBean;
import com.sylator.toolutils.DebugLog;

public class RoleChangedCommand extends SDKCommand<SylatorRoleChangedRequestBean,SylatorRoleChangedRespondBean>{

    private final String TAG = this.getClass().getSimpleName();

    @Override
    protected void execute() {
        DebugLog.i(TAG, "<----------------          开始执行 \"玩家等级变化\" 指令         --------------->");

        SimpleNetworkEngineSingleton.getInstance.requestDomainBean(requestBean, new IRespondBeanAsyncResponseListener<SylatorRoleChangedRespondBean>() {
            @Override
            public void onSuccess(SylatorRoleChangedRespondBean data) {
                // Only the exact string "1" triggers the log request; for any other action value,
                // no log request is sent and success is still reported.
                if (data.getAction().equals("1")){
                    SylatorLogRequestBean bean  = new SylatorLogRequestBean(
                            SylatorSDK.getInstance.getSdkParams().getProductId(),
                            SylatorSDK.getInstance.getUserLoginInfo().getUid(),
                            SylatorSDK.getInstance.getUserLoginInfo().getToken()
                    );
                    // The log request is sent without a listener, so its outcome never changes
                    // this command's result.
                    SylatorSDK.getInstance.requestCommand(SylatorSDK.getInstance.getApplication().getApplicationContext(),bean);
                }
                // This runs right after the log request is sent and does not wait for it, so the
                // caller gets success whether or not logging later succeeds.
                onSdkSuccess(data);
            }

            @Override
            public void onFailure(SylatorErrorBean errorBean) {
                onSdkFailure(TAG, errorBean);
            }
        });
    }
}
