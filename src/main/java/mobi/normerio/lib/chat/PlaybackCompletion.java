package mobi.normerio.lib.chat;

/**
 * Tells the playback handler, on the main thread, that a file finished playing.
 */
final class PlaybackCompletion implements Runnable {
    private final AudioPlaybackTask task;
    private final boolean success;

    PlaybackCompletion(AudioPlaybackTask task, boolean success) {
        this.task = task;
        this.success = success;
    }

    @Override
    public void run() {
        // The handler is static and may be unset; the result is then dropped.
        if (AudioPlaybackTask.playbackHandler != null) {
            AudioPlaybackTask.playbackHandler.onAudioPlaybackFinished(task.filePath, success);
        }
    }
}
