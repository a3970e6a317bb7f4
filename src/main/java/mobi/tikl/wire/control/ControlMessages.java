package mobi.tikl.wire.control;

/**
 * The control messages under their second name: ControlMessages.X is ControlProto.X.
 */
public final class ControlMessages extends ControlProto {
    private ControlMessages() {
    }
}
