package mobi.normerio.lib.system;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs transfer tasks off the caller's thread.
 */
public final class TaskExecutor {
    /**
     * A cached pool starts a new thread whenever none is idle, so submitted tasks never wait in a
     * queue.
     */
    private static final ExecutorService executor = Executors.newCachedThreadPool();

    public static void submit(Runnable task) {
        executor.execute(task);
    }
}
