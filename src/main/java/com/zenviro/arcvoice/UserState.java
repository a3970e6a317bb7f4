package com.zenviro.arcvoice;

/**
 * A call member's state in a call status update.
 */
public enum UserState {
    SPEAKING,
    CONNECTED,
    DISCONNECTED
}
