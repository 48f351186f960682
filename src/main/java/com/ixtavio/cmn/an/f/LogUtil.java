/*
 * Forwards debug and warning messages to LogTool, each message as its only argument.
 */
package com.ixtavio.cmn.an.f;

import com.ixtavio.cmn.an.log.LogTool;

/** Another name for {@link LogTool}. */
public final class LogUtil {
    private LogUtil() {
    }

    public static void d(String tag, String msg) {
        LogTool.d(tag, msg);
    }

    public static void w(String tag, String msg) {
        LogTool.w(tag, msg);
    }
}
