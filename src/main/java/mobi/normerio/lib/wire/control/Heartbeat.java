package mobi.normerio.lib.wire.control;

/**
 * Keeps the control link alive; the server answers with its control flags.
 */
public final class Heartbeat extends ControlMessage {
}
