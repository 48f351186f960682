/*
 * Writes a warning under the tag ProcessBridge for a bridge call that failed, built from the
 * target, method path, numeric code and message. Callers reach it through the one static instance.
 */
package com.ixtavio.process.bridge.server;

import com.ixtavio.cmn.an.log.LogTool;

/** Logs calls the bridge could not carry out. */
public final class BridgeErrorLogger {
    private static final BridgeErrorLogger INSTANCE = new BridgeErrorLogger();

    public static BridgeErrorLogger getInstance() {
        return INSTANCE;
    }

    public void reportError(String target, String methodPath, int code, String msg) {
        LogTool.warn("ProcessBridge", target, "#", methodPath, " failed ", code, ": ", msg);
    }
}
