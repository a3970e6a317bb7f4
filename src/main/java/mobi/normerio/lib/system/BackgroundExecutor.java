package mobi.normerio.lib.system;

/**
 * Runs background work such as media downloads off the caller's thread.
 */
public final class BackgroundExecutor {
    public static void execute(Runnable task) {
        // Shares the unbounded cached pool of TaskExecutor with the transfers.
        TaskExecutor.submit(task);
    }
}
