package com.sylator.sdk_channel.sylator.sdk_command_model.native_login.view.bindAccountView;

import com.sylator.sdk_channel.sylator.network_interface_model.TryGameUserBind.SylatorTryGameUserBindRequestBean;

/**
 * What the bind account view asks of its owner (AccountDialog): bind the guest account, or skip.
 */
public interface IBindAccount {
    void submitBind(SylatorTryGameUserBindRequestBean requestBean);

    /**
     * Called instead of submitBind. No request bean is passed.
     */
    void cancel();
}
