package mobi.normerio.lib.net;

/**
 * The control connection's loop: connects, receives and reconnects until shut down.
 */
public interface ConnectionLoop {
    /**
     * Blocks its caller until the connection is shut down.
     */
    void runLoop();
}
