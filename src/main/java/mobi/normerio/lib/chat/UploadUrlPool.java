package mobi.normerio.lib.chat;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import mobi.normerio.lib.net.ConnectionManager;
import mobi.normerio.lib.wire.control.MediaUpload;

/**
 * Upload destinations handed out by the server, asked for ahead of need.
 */
public enum UploadUrlPool {
    INSTANCE;

    private final LinkedBlockingQueue<Grant> grants = new LinkedBlockingQueue<Grant>();

    /** One destination, and whether to ask the store for reduced redundancy. */
    public static final class Grant {
        public final MediaUpload.Destination destination;
        public final boolean reducedRedundancy;

        Grant(MediaUpload.Destination destination, boolean reducedRedundancy) {
            this.destination = destination;
            this.reducedRedundancy = reducedRedundancy;
        }
    }

    public void requestUrls(int count) {
        // Asynchronous: destinations arrive later through add, not as a return value.
        ConnectionManager.getInstance().sendAsync(new MediaUpload(count));
    }

    void add(MediaUpload.Destination destination) {
        // The queue is unbounded, and a grant from the server never asks for reduced redundancy.
        grants.add(new Grant(destination, false));
    }

    /** Takes a destination, waiting up to five seconds for one to arrive; null if none did. */
    public Grant takeUrl() {
        try {
            // An interrupt also gives null, and the thread's interrupted flag stays cleared.
            return grants.poll(5, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            return null;
        }
    }
}
