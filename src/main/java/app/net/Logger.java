package app.net;

import android.util.Log;

/**
 * The app's log helper over android.util.Log.
 */
public class Logger {

    public static void logTrace(String tag, String msg) {
        Log.d(tag, msg);
    }
}
