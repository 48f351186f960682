/*
 * Receives nearme ApiCallback results for a channel and keeps a LifecycleCallback beside it, both
 * final, so the native onSuccess, given a result string, and onFailure, given a message and an int
 * code, have both objects at hand.
 */
package com.game.sdk.gateway;

import android.support.util.BrbI;

import com.SydaLia.CbAsqMJUeX.IOETkPGWMzQ.bridge.LifecycleCallback;
import com.nearme.game.sdk.callback.ApiCallback;

public class PayApiCallback implements ApiCallback {
    public final PayChannel channel;
    public final LifecycleCallback callback;

    static {
        BrbI.classes4Init0(897);
    }

    public PayApiCallback(PayChannel payChannel, LifecycleCallback lifecycleCallback) {
        this.channel = payChannel;
        this.callback = lifecycleCallback;
    }

    @Override // com.nearme.game.sdk.callback.ApiCallback
    public native void onFailure(String message, int code);

    @Override // com.nearme.game.sdk.callback.ApiCallback
    public native void onSuccess(String result);
}
