/*
 * Logs through android.util.Log at the priority each method names; the short and long names of a
 * level log the same way. message builds the text, and log prints it under the tag, with a null
 * tag printed as empty.
 */
package com.ixtavio.cmn.an.log;

import android.util.Log;

/**
 * The ad SDK's log: the arguments are joined into the message; a trailing Throwable is logged with
 * its stack trace.
 */
public final class LogTool {
    private LogTool() {
    }

    public static void d(String tag, Object... args) {
        log(Log.DEBUG, tag, args);
    }

    public static void debug(String tag, Object... args) {
        log(Log.DEBUG, tag, args);
    }

    public static void i(String tag, Object... args) {
        log(Log.INFO, tag, args);
    }

    public static void info(String tag, Object... args) {
        log(Log.INFO, tag, args);
    }

    public static void w(String tag, Object... args) {
        log(Log.WARN, tag, args);
    }

    public static void warn(String tag, Object... args) {
        log(Log.WARN, tag, args);
    }

    public static void e(String tag, Object... args) {
        log(Log.ERROR, tag, args);
    }

    public static void error(String tag, Object... args) {
        log(Log.ERROR, tag, args);
    }

    static String message(Object... args) {
        StringBuilder sb = new StringBuilder();
        int count = args == null ? 0 : args.length;
        // Only a Throwable in the last place is split off; one anywhere else is appended through
        // its toString.
        Throwable error = count > 0 && args[count - 1] instanceof Throwable ? (Throwable) args[count - 1] : null;
        // Arguments are joined with no separator and null as "null": ("a=", 1) gives "a=1"; a lone
        // Throwable gives a newline and then its trace; a null array gives "".
        for (int i = 0; i < (error != null ? count - 1 : count); i++) {
            sb.append(args[i]);
        }
        if (error != null) {
            sb.append('\n').append(Log.getStackTraceString(error));
        }
        return sb.toString();
    }

    private static void log(int priority, String tag, Object... args) {
        Log.println(priority, tag == null ? "" : tag, message(args));
    }
}
