package com.ixtavio.process.bridge.provider;

/** The other side failed while running a call. */
public class BridgeExecuteException extends BridgeException {

    /**
     * code is the non-zero code read from the answer Bundle.
     */
    public BridgeExecuteException(int code, String message) {
        super(code, message);
    }
}
