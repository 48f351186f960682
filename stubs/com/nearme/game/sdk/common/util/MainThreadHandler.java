// Stand-in for the game-center SDK core (com.nearme.game.sdk), which is outside code.
package com.nearme.game.sdk.common.util;

import android.os.Handler;
import android.os.Looper;

public class MainThreadHandler extends Handler {

    public MainThreadHandler() {
        super(Looper.getMainLooper());
    }
}
