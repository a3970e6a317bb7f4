package mobi.normerio.lib.wire.control;

/**
 * A notice from the server; it carries the upload destinations asked for with MediaUpload.
 */
public final class ControlNotification extends ControlMessage {
    public int type;
    /**
     * Never null: fromWire always replaces it, with an empty array when none are listed.
     */
    public MediaUpload.Destination[] destinations = new MediaUpload.Destination[0];
}
