// Stand-in for the game-center SDK core (com.nearme.game.sdk), which is outside code.
package com.nearme.game.sdk;

import android.content.Context;
import com.nearme.game.sdk.callback.ApiCallback;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Answers a request code with the result set for it by {@link #setResult}; any other code fails.
 */
public class GCInternal {
    public Context mContext;
    private final Map<Integer, String> results = new ConcurrentHashMap<>();

    public GCInternal(Context context) {
        this.mContext = context.getApplicationContext();
    }

    public void setResult(int funcCode, String result) {
        results.put(funcCode, result);
    }

    public void doGeneralRequest(int funcCode, Object args, ApiCallback callback) {
        if (callback == null) {
            return;
        }
        String result = results.get(funcCode);
        if (result != null) {
            callback.onSuccess(result);
        } else {
            callback.onFailure("unsupported", -1);
        }
    }
}
