/*
 * Runs the setup steps that register() leaves off its calling thread: it starts the server proxy,
 * volume manager and utilities, then creates the PTT client.
 */
package com.zenviro.arcvoice.client;

import mobi.normerio.app.ptt.client.PttClient;
import mobi.normerio.lib.audio.SoundVolumeManager;
import com.zenviro.arcvoice.utils.ArcVoiceUtils;

final class ClientStartThread extends Thread {
    private ArcCallClient owner;
    ClientStartThread(ArcCallClient client) {
        super();
        this.owner = client;
    }

    @Override
    public void run() {
        this.owner.initServerProxy();

        SoundVolumeManager.getInstance().init(this.owner.context);

        ArcVoiceUtils.INSTANCE.initialize();

        // Assigned last; until this line runs, joinSession() reports CALL_FAILED and the mute
        // methods do nothing.
        this.owner.pttClient = new PttClient();
    }
}
