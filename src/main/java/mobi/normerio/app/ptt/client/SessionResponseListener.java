package mobi.normerio.app.ptt.client;

import mobi.tikl.wire.control.ControlProto;

/**
 * Receives the server's answer to a session request.
 */
public interface SessionResponseListener {
    /**
     * The response arrives as the wire ApplyMessage, not a plain message object.
     */
    void onSessionResponse(ControlProto.ApplyMessage response);
}
