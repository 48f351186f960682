/*
 * Same shape as PayApiCallback: a nearme ApiCallback that keeps a final PayChannel and
 * LifecycleCallback, so its native onSuccess, given a result string, and onFailure, given a
 * message and an int code, can act on both.
 */
package com.game.sdk.gateway;

import android.support.util.BrbI;

import com.SydaLia.CbAsqMJUeX.IOETkPGWMzQ.bridge.LifecycleCallback;
import com.nearme.game.sdk.callback.ApiCallback;

public class QueryApiCallback implements ApiCallback {
    public final PayChannel channel;
    public final LifecycleCallback callback;

    static {
        BrbI.classes4Init0(340);
    }

    public QueryApiCallback(PayChannel payChannel, LifecycleCallback lifecycleCallback) {
        this.channel = payChannel;
        this.callback = lifecycleCallback;
    }

    @Override // com.nearme.game.sdk.callback.ApiCallback
    public native void onFailure(String message, int code);

    @Override // com.nearme.game.sdk.callback.ApiCallback
    public native void onSuccess(String result);
}
