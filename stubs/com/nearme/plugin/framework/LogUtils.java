// Stand-in for the game-center plugin framework's log helper, which is outside code.
package com.nearme.plugin.framework;

import android.util.Log;

/**
 * Log helper over android.util.Log; it never throws, since callers use it in catch blocks.
 */
public class LogUtils {
    private static volatile String prefix = "";
    private static volatile boolean debug;

    public static void logInit(boolean debugLog, String tag) {
        debug = debugLog;
        prefix = tag == null ? "" : tag + ".";
    }

    public static void log(String tag, String msg) {
        Log.println(debug ? Log.DEBUG : Log.INFO, prefix + tag, String.valueOf(msg));
    }

    public static void log(String tag, String msg, Throwable t) {
        Log.println(Log.WARN, prefix + tag, msg + "\n" + Log.getStackTraceString(t));
    }

    public static void error(String tag, String msg) {
        Log.println(Log.ERROR, prefix + tag, String.valueOf(msg));
    }
}
