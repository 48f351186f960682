/*
 * doRequest sends the package name and its signing public key as a GameIdResourceRequest, allowing
 * at most one request per minute. On a 200 reply, the JSON fields sysId, appId and appKey are
 * saved under the short keys sid, aid and akey, and DataCache.flushMonitorCache is called. The
 * accessors read from preferences that are opened lazily from the static context.
 */
package com.nearme.game.sdk.monitor.gameid;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.nearme.game.sdk.monitor.model.DataCache;
import com.nearme.game.sdk.monitor.net.NetworkManager;
import com.nearme.game.sdk.monitor.net.request.GameIdResourceRequest;
import com.nearme.game.sdk.monitor.util.SignatureUtil;
import com.nearme.plugin.framework.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * This caches ids fetched from the server in SharedPreferences. The static context is set by init
 * or by the first request; until then every id reads as an empty string.
 */
public class GameIdResource {
    public static final String KEY_SYS_ID = "sid";
    public static final String KEY_APP_ID = "aid";
    public static final String KEY_APP_KEY = "akey";

    public static final String HEYTAP_GAMESDK_IDS = "heytap_gamesdk_ids";

    /**
     * The initial -1 lets the first doRequest pass the one-minute check.
     */
    private static long lastRequest = -1L;
    private static Context context;
    public static GameIdResource instance = new GameIdResource();
    /**
     * Opened only once a context is known, then reused for all later reads and writes.
     */
    private SharedPreferences sharedPreferences;

    public GameIdResource() {
    }

    public static void init(Context ctx) {
        if (ctx == null) {
            return;
        }
        context = ctx.getApplicationContext();
        getInstance().doRequest(context);
    }
    
    private String getId(String key) {
        SharedPreferences sp = sp();
        if (sp == null) {
            return "";
        }
        return sp.getString(key, "");
    }

    private SharedPreferences sp() {
        if (sharedPreferences != null) {
            return sharedPreferences;
        }
        if (context != null) {
            sharedPreferences = context.getSharedPreferences(GameIdResource.HEYTAP_GAMESDK_IDS,
                    Context.MODE_PRIVATE);
        }
        return sharedPreferences;
    }

    /**
     * An empty or missing JSON field is skipped, so an earlier saved value for that key stays.
     */
    private void saveIds(String jsonKey, String saveKey, JSONObject obj) {
        if (TextUtils.isEmpty(jsonKey) || TextUtils.isEmpty(saveKey)) {
            return;
        }
        String val = obj.optString(jsonKey);
        if (TextUtils.isEmpty(val)) {
            return;
        }
        SharedPreferences sp = sp();
        if (sp == null) {
            return;
        }
        sp.edit().putString(saveKey, val).apply();
    }

    /**
     * A reply of {"sysId":"x"} stores only sid; aid and akey keep whatever they held.
     */
    private void parseIds(String ids) {
        try {
            LogUtils.log("GameIdResource", "parseIds():" + ids);
            JSONObject json = new JSONObject(ids);
            saveIds("sysId", KEY_SYS_ID, json);
            saveIds("appId", KEY_APP_ID, json);
            saveIds("appKey", KEY_APP_KEY, json);
        } catch (JSONException e) {
            // Malformed JSON is rethrown unchecked from inside the response callback.
            throw new RuntimeException(e);
        }
    }
    
    public static GameIdResource getInstance() {
        return instance;
    }

    public String sysId() {
        return getId(KEY_SYS_ID);
    }

    public String appId() {
        return getId(KEY_APP_ID);
    }

    public String appKey() {
        return getId(KEY_APP_KEY);
    }

    public void doRequest(final Context context) {
        LogUtils.log("GameIdResource", "dorequest()");
        // at most one request per minute
        if (System.currentTimeMillis() - lastRequest < 60000L) {
            LogUtils.log("GameIdResource", "doRequest(),in 60s return");
            return;
        }
        if (context == null) {
            return;
        }
        // Only the first context seen is kept; later ones do not replace it.
        if (GameIdResource.context == null) {
            GameIdResource.context = context.getApplicationContext();
        }
        // The time is recorded before sending, so a request that fails or is still pending also
        // blocks retries for the next minute.
        lastRequest = System.currentTimeMillis();
        String pkg = context.getPackageName();

        GameIdResourceRequest request = new GameIdResourceRequest(pkg, SignatureUtil.getPublicKey(context, pkg),
                (code, data) -> {
                    if (code == 200) {
                        parseIds(data);
                        // Once the ids are saved, monitor data queued while sysId was empty can be
                        // sent.
                        DataCache.flushMonitorCache(context);
                    } else {
                        LogUtils.log("GameIdResource", "err:" + code + "," + data);
                    }
                });
        NetworkManager.addRequest(context, request);
    }

}
