/*
 * Starts the control connection's loop on a daemon thread, one at a time.
 */
package mobi.normerio.lib.serverproxy;

import mobi.normerio.lib.net.ConnectionManager;

/**
 * Keeps the control connection's loop running on its own thread.
 */
public enum ServerProxy {
    INSTANCE;

    private Thread loop;

    public synchronized void start() {
        // A new thread replaces the old one only after it has ended; synchronized keeps two
        // callers from both starting one.
        if (loop == null || !loop.isAlive()) {
            loop = new Thread(new Runnable() {
                @Override
                public void run() {
                    ConnectionManager.getInstance().runLoop();
                }
            }, "ArcVoiceControl");
            loop.setDaemon(true);
            loop.start();
        }
    }
}
