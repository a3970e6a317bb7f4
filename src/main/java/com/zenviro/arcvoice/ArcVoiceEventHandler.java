/*
 * Callbacks that ArcCallClient fires for registration, member status changes, connect, disconnect
 * and errors.
 */
package com.zenviro.arcvoice;

import java.util.Map;

public interface ArcVoiceEventHandler {


    void onRegister();

    void onCallStatusUpdate(Map<String, MemberCallStatus> memberCallStatusMap);

    void onCallConnected();

    void onCallDisconnected();

    void onError(ArcError error);
}
