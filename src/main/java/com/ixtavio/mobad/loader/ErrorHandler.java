package com.ixtavio.mobad.loader;

/** Told of errors of the bridge to the ad service. */
public interface ErrorHandler {
    /**
     * code is the BridgeException's code, as BridgeErrorHelper passes it on.
     */
    void onError(int code);
}
