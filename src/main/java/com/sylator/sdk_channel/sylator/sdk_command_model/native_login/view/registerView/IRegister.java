package com.sylator.sdk_channel.sylator.sdk_command_model.native_login.view.registerView;

import com.sylator.sdk_channel.sylator.network_interface_model.Register.SylatorRegisterRequestBean;

/**
 * What the register view asks of its owner (AccountDialog): send the registration, or go back.
 */
public interface IRegister {
    /**
     * Gets the filled bean. Sending it is the owner's job.
     */
    void submit(SylatorRegisterRequestBean requestBean);

    void back();
}
