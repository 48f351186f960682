/*
 * Forwards debug and info to LogTool and passes the argument array through unchanged, so a
 * trailing Throwable still logs its trace.
 */
package com.ixtavio.cmn.an.log;

/** Another name for {@link LogTool}. */
public final class Logger {
    private Logger() {
    }

    public static void debug(String tag, Object... args) {
        LogTool.debug(tag, args);
    }

    public static void info(String tag, Object... args) {
        LogTool.info(tag, args);
    }
}
