/*
 * Asks the server through ConnectionManager to join a session, and starts the call when the reply
 * names the UDP port. Leaving sends a leave request and ends the local call at once.
 */
package mobi.normerio.app.ptt.client;

import android.content.Context;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.net.ConnectivityManager;

import com.zenviro.arcvoice.client.ArcCallClient;

import mobi.normerio.lib.net.ConnectionManager;
import mobi.normerio.lib.net.ConnectivityReceiver;
import mobi.normerio.lib.net.ServerAddress;
import mobi.normerio.lib.session.CallSessionManager;
import mobi.normerio.lib.wire.control.SessionRequest;
import mobi.tikl.wire.control.ControlProto;

/**
 * Joins and leaves voice sessions: asks the server over the control link, then runs the call
 * against the UDP port that the server names.
 */
public final class PttClient implements SessionResponseListener {
    /**
     * Static, so the connectivity receiver is registered once per process however many clients are
     * built.
     */
    private static ConnectivityReceiver connectivityReceiver;

    public PttClient() {
        // ArcCallClient's context must be set before construction; the application context keeps
        // the registration from being tied to one activity.
        Context context = ArcCallClient.INSTANCE.context.getApplicationContext();
        CallSessionManager.INSTANCE.setAudioManager((AudioManager) context.getSystemService(Context.AUDIO_SERVICE));
        if (connectivityReceiver == null) {
            connectivityReceiver = new ConnectivityReceiver();
            context.registerReceiver(connectivityReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        }
    }

    public void join(String sessionId) {
        // Binds this client as the caller, so the server's reply comes back through
        // onSessionResponse.
        ConnectionManager.getInstance().bindCallerAndSend(new SessionRequest(sessionId, true), this);
    }

    public void disconnect() {
        // The leave request goes out without waiting for a reply, and the local session ends
        // immediately.
        ConnectionManager.getInstance().sendAsync(new SessionRequest(null, false));
        CallSessionManager.INSTANCE.finishSession();
    }

    @Override
    public void onSessionResponse(ControlProto.ApplyMessage response) {
        CallSessionManager.INSTANCE.startSession(response.getSessionId(), ServerAddress.getHost(), response.getPort(), false, false);
    }
}
