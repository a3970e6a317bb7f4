package com.sylator.sdk_channel.sylator.sdk_command_model.native_login.view.forgotPasswordView;

import com.sylator.sdk_channel.sylator.network_interface_model.ForgotPassword.SylatorForgotPasswordRequestBean;

/**
 * What the forgot password view asks of its owner (AccountDialog): send the request, or go back.
 */
public interface IForgotPassword {
    void submit(SylatorForgotPasswordRequestBean requestBean);

    /**
     * Called instead of submit. No request bean is passed.
     */
    void back();
}
