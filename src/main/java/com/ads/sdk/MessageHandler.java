package com.ads.sdk;

import android.os.Handler;

/**
 * Handler of a NativeGameSdk, bound to the Looper of the thread that constructs it.
 */
public class MessageHandler extends Handler {
    private final NativeGameSdk owner;

    public MessageHandler(NativeGameSdk owner) {
        // The no-argument Handler constructor binds the calling thread's Looper and throws if that
        // thread has none.
        super();
        this.owner = owner;
    }
}
