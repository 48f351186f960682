/*
 * Two static helpers for a failed bridge call: one passes only the error's code to a handler, the
 * other logs it.
 */
package com.ixtavio.mobad.loader;

import com.ixtavio.cmn.an.log.LogTool;
import com.ixtavio.process.bridge.provider.BridgeException;

/** Logs bridge errors and hands them to the host's error handler. */
public final class BridgeErrorHelper {
    private BridgeErrorHelper() {
    }

    public static void handleError(BridgeException e, ErrorHandler handler) {
        if (e != null && handler != null) {
            handler.onError(e.getCode());
        }
    }

    public static void logError(String tag, String msg, BridgeException e) {
        // A null exception is still logged, with code 0.
        LogTool.warn(tag, msg, " code=", e == null ? 0 : e.getCode(), e);
    }
}
