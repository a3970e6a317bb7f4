package mobi.normerio.lib.log;

import android.util.Log;

/**
 * Writes one component's messages to the Android log under its tag.
 */
public final class Logger {
    private final String tag;

    public Logger(String tag) {
        this.tag = tag;
    }

    public void info(String message) {
        Log.i(tag, message);
    }

    public void warn(String message, Throwable error) {
        // Passes the throwable so that its stack trace is logged with the message.
        Log.w(tag, message, error);
    }

    public void error(String message, Throwable error) {
        Log.e(tag, message, error);
    }
}
