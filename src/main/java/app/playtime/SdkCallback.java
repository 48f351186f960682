/*
 * Receives success and failure results through the game SDK's ApiCallback interface; both handlers
 * are native and keep access to the PlaytimeManager given at construction.
 */
package app.playtime;

import android.support.util.BrbI;

import com.nearme.game.sdk.callback.ApiCallback;

public class SdkCallback implements ApiCallback {
    public final PlaytimeManager manager;

    static {
        BrbI.classes4Init0(392);
    }

    public SdkCallback(PlaytimeManager manager) {
        this.manager = manager;
    }

    @Override
    public native void onSuccess(String data);

    @Override
    public native void onFailure(String msg, int data);
}
