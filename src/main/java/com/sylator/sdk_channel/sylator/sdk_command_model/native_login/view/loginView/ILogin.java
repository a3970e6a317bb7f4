package com.sylator.sdk_channel.sylator.sdk_command_model.native_login.view.loginView;

import com.sylator.sdk_channel.sylator.network_interface_model.login.SylatorLoginRequestBean;

/**
 * What the login view asks of its owner (AccountDialog) when the user presses its buttons.
 */
public interface ILogin {
    void tryGame();

    void register();

    /**
     * Spelled loginForgotPasswort. Implementers must use this exact name to override it.
     */
    void loginForgotPasswort();

    void login(SylatorLoginRequestBean requestBean);

    void facebookLogin();
}
