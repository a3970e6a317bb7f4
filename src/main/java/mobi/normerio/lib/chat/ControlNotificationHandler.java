package mobi.normerio.lib.chat;

import mobi.normerio.lib.wire.control.ControlNotification;
import mobi.normerio.lib.wire.control.MediaUpload;

/**
 * Hands the server's notifications on: upload destinations go to the pool.
 */
public enum ControlNotificationHandler {
    INSTANCE;

    public void handle(ControlNotification notification) {
        // Destinations go to the pool in order; an empty array adds none.
        for (MediaUpload.Destination destination : notification.destinations) {
            UploadUrlPool.INSTANCE.add(destination);
        }
    }
}
