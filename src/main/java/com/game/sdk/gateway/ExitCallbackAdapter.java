/*
 * Bridges the nearme GameExitCallback to an ActivityRunnable, whose channel and activity are fixed
 * at construction for the native exitGame.
 */
package com.game.sdk.gateway;

import android.support.util.BrbI;

import com.nearme.game.sdk.callback.GameExitCallback;

public class ExitCallbackAdapter implements GameExitCallback {
    public final ActivityRunnable runnable;

    static {
        BrbI.classes4Init0(326);
    }

    public ExitCallbackAdapter(ActivityRunnable runnable) {
        this.runnable = runnable;
    }

    @Override // com.nearme.game.sdk.callback.GameExitCallback
    public native void exitGame();
}
