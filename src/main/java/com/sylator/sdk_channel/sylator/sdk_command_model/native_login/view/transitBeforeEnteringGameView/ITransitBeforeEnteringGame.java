package com.sylator.sdk_channel.sylator.sdk_command_model.native_login.view.transitBeforeEnteringGameView;

/**
 * What the view shown before entering the game asks of its owner (AccountDialog).
 */
public interface ITransitBeforeEnteringGame {
    /**
     * These take no arguments. Each call only tells the owner which button was pressed.
     */
    void changePassword();

    void changeAccount();

    void bindAccount();

    void facebookShare();
}
