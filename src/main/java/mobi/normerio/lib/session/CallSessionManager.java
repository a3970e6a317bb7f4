/*
 * Runs one voice call at a time on the device's audio system through a single shared instance.
 * startSession saves the current audio settings, sets mode, speaker, stream and microphone, then
 * runs a new VoiceCallSession on its own single-thread executor and tells the call client.
 * endSession stops that session, waits briefly for its thread and restores the saved settings.
 * setAudioManager must come before startSession, since saving state uses the AudioManager with no
 * null check. Mute and pause flags live as static fields on VoiceCallSession.
 */
package mobi.normerio.lib.session;

import android.media.AudioManager;
import android.os.Build;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import com.zenviro.arcvoice.client.ArcCallClient;
import com.zenviro.arcvoice.utils.ArcVoiceUtils;
import mobi.normerio.lib.audio.AudioHelper;
import mobi.normerio.lib.audio.AudioModeHelper;
import mobi.normerio.lib.audio.HeadsetControlReceiver;
import mobi.normerio.lib.audio.SoundVolumeManager;
import mobi.tikl.wire.control.ControlMessages;

public enum CallSessionManager {
    INSTANCE;

	private boolean savedSpeakerphone;
	private int savedMode;
	private int savedRingerMode;
	private volatile int savedVolume;
	private volatile AudioManager audioManager = null;
	private boolean suspended = false;
	private volatile boolean speakerOnly = false;
	private int sessionId;
	private VoiceCallSession session;
	private ExecutorService executor;

    /**
     * Chooses STREAM_MUSIC from Honeycomb (API 11) on and STREAM_RING on older releases.
     */
    public static int getStreamType() {
        if(Build.VERSION_CODES.HONEYCOMB <= Build.VERSION.SDK_INT) {
            return AudioManager.STREAM_MUSIC;
        } else {
            return AudioManager.STREAM_RING;
        }
    }

    public void setAudioManager(final AudioManager audioManager) {
        this.audioManager = audioManager;
    }

    /**
     * Captures mode, ringer mode, speakerphone and music volume; restoreAudioState puts back all
     * of these but the volume.
     */
    private void saveAudioState() {
		savedMode = audioManager.getMode();
		savedRingerMode = audioManager.getRingerMode();
		savedSpeakerphone = audioManager.isSpeakerphoneOn();
		savedVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
		audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
	}

	private void restoreAudioState() {
		audioManager.setSpeakerphoneOn(savedSpeakerphone);
		audioManager.setMode(savedMode);
		audioManager.setRingerMode(savedRingerMode);
	}

	public void startSession(final int newSessionId, final String serverHost, final int port, final boolean speakerOnly, final boolean mute) {

		// A start while a session runs is dropped, leaving that session and its saved audio state
		// as they are.
		if(isSessionActive()) {
			new StringBuilder("in session ").append(sessionId).append(", rejecting session ").append(newSessionId);

			return;
		}

		// Saved before any setting below is changed, so endSession restores the values from before
		// the call.
		saveAudioState();
		this.speakerOnly = speakerOnly;
		if(!this.speakerOnly) {
            SoundVolumeManager.getInstance().logCurrentVolume();
		}

		sessionId = newSessionId;
		resetAudioMode();
		applySpeakerState();
		AudioHelper.applyStreamType(audioManager, getStreamType());
		audioManager.setMicrophoneMute(false);

		session = new VoiceCallSession(newSessionId, serverHost, port, this.speakerOnly, mute);
		// Each session gets a fresh executor; endSession shuts it down.
		executor = Executors.newSingleThreadExecutor();
		executor.execute(session);
		ArcCallClient.INSTANCE.notifyCallConnected();
		new StringBuilder("started session ").append(sessionId).append(" at ").append(serverHost).append(":").append(port);
        AudioModeHelper.start(audioManager);
	}

    public void stopSession() {
        // With no session object, only the disconnect notice goes out.
        if(session != null) {
            endSession(sessionId);
        } else {
            ArcCallClient.INSTANCE.notifyCallDisconnected();
        }
    }

	public void endSession(final int oldSessionId) {
		// -1 marks that no session is in progress; the caller is still told the call is
		// disconnected.
		if(this.sessionId == -1) {
			ArcCallClient.INSTANCE.notifyCallDisconnected();
			return;
		}

		if(this.sessionId == oldSessionId) {
            AudioModeHelper.stop(audioManager);
            AudioHelper.reset();
            HeadsetControlReceiver.unregister(audioManager);

            // Cleared before stopping, so a repeated endSession for the same id takes the -1
            // branch.
            sessionId = -1;
			if(session != null) {
				session.stop();
                executor.shutdown();
                try {
                    // Waits at most two seconds for the session thread; an interrupt is swallowed
                    // and teardown goes on.
                    executor.awaitTermination(2, TimeUnit.SECONDS);
                } catch (InterruptedException ignored) {
                }
            }

			session = null;

			ArcCallClient.INSTANCE.notifyCallDisconnected();
			// The session is already null, so this only turns the speaker off and rewrites the
			// volume.
			applySpeakerState();
			audioManager.setMode(AudioManager.MODE_NORMAL);
			audioManager.setMicrophoneMute(false);
			// Runs last so the saved speakerphone, mode and ringer mode replace the settings just
			// made.
			restoreAudioState();

		} else {
			new StringBuilder("Ignored EndSession for sessionId ").append(oldSessionId).append(" while in session ").append(this.sessionId);

            ArcCallClient.INSTANCE.notifyCallDisconnected();
		}
	}

	public boolean isSuspended() {
		return suspended;
	}

	public void setSuspended(final boolean suspended) {
		this.suspended = suspended;
	}

	public boolean isSessionActive() {
		return ((session != null) && (session.isRunning()));
	}

	public boolean isSpeakerOnly() {
		return speakerOnly;
	}

	public void muteIncoming() {
		if(audioManager == null) {
			return;
		}

        // Static flag, so it carries across sessions; it is set only once an AudioManager is
        // present.
        VoiceCallSession.incomingMuted = true;
    }

	public void unmuteIncoming() {
		if(audioManager == null) {
			return;
		}

        VoiceCallSession.incomingMuted = false;
    }

	public void refreshVolume() {
		if(audioManager == null) {
			return;
		}

		final int currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
		// Writes the current music volume back unchanged, with no flags.
		audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, currentVolume, 0);
	}

	private void resetAudioMode() {
		if(audioManager == null) {
			return;
		}

        audioManager.setMode(AudioManager.MODE_NORMAL);
        // the stream type value is applied as the audio mode
        audioManager.setMode(getStreamType());
    }

	private void applySpeakerState() {
		if(audioManager == null) {
			return;
        }

        audioManager.setSpeakerphoneOn(false);
        refreshVolume();

		// Read back from the system after forcing it off, so the session gets the state the device
		// reports.
		final boolean speakerEnabled = audioManager.isSpeakerphoneOn();
		if(session != null) {
			session.setSpeakerMode(speakerEnabled);
		}
	}

	public void muteMicrophone() {
		if(audioManager == null) {
			return;
		}

		audioManager.setMicrophoneMute(true);
        // Besides muting the system microphone, sets the static paused flag on VoiceCallSession.
        VoiceCallSession.paused = true;
    }

	public void unmuteMicrophone() {
		if(audioManager == null) {
			return;
		}

		audioManager.setMicrophoneMute(false);
        VoiceCallSession.paused = false;
    }

	public synchronized void forwardList(final List list, final ControlMessages.StatusTail req) {
        ArcCallClient.INSTANCE.notifyCallStatusUpdate(list, req);
	}

	/**
	 * No packet has come for 15 seconds: the call ends, and a call still wanted is joined again.
	 */
	public void onHeartbeatLost() {
		stopSession();
	}

	public synchronized void finishSession() {
        // Reports the finish and releases the volume manager before the session is stopped.
        ArcVoiceUtils.INSTANCE.onSessionFinished(speakerOnly);
        SoundVolumeManager.getInstance().release();
        stopSession();
	}
}
