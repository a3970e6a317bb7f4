package mobi.normerio.lib.wire.control;

/**
 * Asks the server for upload destinations; they come back in a control notification.
 */
public final class MediaUpload extends ControlMessage {
    public int count;

    public MediaUpload(int count) {
        this.count = count;
    }

    /** Where one file is put, and where it can then be fetched. */
    public static final class Destination {
        public String uploadUrl;
        public String downloadUrl;
        public String fileKey;
    }
}
