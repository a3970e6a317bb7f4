/*
 * Call state that ArcCallClient derives from its onCall flag and the session manager.
 */
package com.zenviro.arcvoice;

public enum ArcSessionState {
    CONNECTED,

    CONNECTING,

    DISCONNECTED
}
