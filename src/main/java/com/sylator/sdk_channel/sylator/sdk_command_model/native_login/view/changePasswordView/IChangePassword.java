package com.sylator.sdk_channel.sylator.sdk_command_model.native_login.view.changePasswordView;

import com.sylator.sdk_channel.sylator.network_interface_model.ChangePassword.SylatorChangePasswordRequestBean;

/**
 * What the change password view asks of its owner (AccountDialog): send the change, or cancel.
 */
public interface IChangePassword {
    /**
     * Gets both passwords. The username is added from the logged-in user.
     */
    void submitChange(SylatorChangePasswordRequestBean requestBean);

    void cancel();
}
