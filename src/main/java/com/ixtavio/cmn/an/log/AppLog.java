/*
 * Forwards each call to LogTool at the same level. error passes the Throwable last, so its stack
 * trace is appended.
 */
package com.ixtavio.cmn.an.log;

/** Another name for {@link LogTool}. */
public final class AppLog {
    private AppLog() {
    }

    public static void debug(String tag, String msg) {
        LogTool.debug(tag, msg);
    }

    public static void info(String tag, String msg) {
        LogTool.info(tag, msg);
    }

    public static void warn(String tag, String msg) {
        LogTool.warn(tag, msg);
    }

    public static void error(String tag, String msg, Throwable t) {
        LogTool.error(tag, msg, t);
    }
}
