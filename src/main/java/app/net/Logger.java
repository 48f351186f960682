/*
 * Forwards tagged messages to android.util.Log at info, verbose or debug level.
 */
package app.net;

import android.util.Log;

/**
 * The app's log helper over android.util.Log.
 */
public class Logger {

    public static void logInfo(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void logVerbose(String tag, String msg) {
        Log.v(tag, msg);
    }

    /**
     * Writes at debug level.
     */
    public static void logTrace(String tag, String msg) {
        Log.d(tag, msg);
    }
}
