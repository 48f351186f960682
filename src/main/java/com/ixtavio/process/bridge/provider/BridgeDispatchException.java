package com.ixtavio.process.bridge.provider;

/** The bridge could not deliver a call (no service, no dispatcher). */
public class BridgeDispatchException extends BridgeException {

    /**
     * BaseServiceClient throws this with CODE_NOT_BOUND, -1.
     */
    public BridgeDispatchException(int code, String message) {
        super(code, message);
    }
}
