package com.ixtavio.process.bridge.provider;

/** A failure of a call across the process bridge, with its code. */
public class BridgeException extends Exception {
    private final int code;

    /**
     * Checked, so every caller of a bridge call must handle failure.
     */
    public BridgeException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
