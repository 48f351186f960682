/*
 * Supplies device identifiers. getAndroidId() reads the system ANDROID_ID and falls back to a
 * random UUID persisted in private preferences. init() fetches ouidStatus, oaid, udid and vaid
 * with request 40009 and stores them through Mo. Getters such as udid() only read what an earlier
 * response saved, so they return "" until a request has succeeded. init() sends the request at
 * most once per hour, judged by a timestamp it saves before requesting.
 */
package com.nearme.game.sdk.monitor.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.text.TextUtils;

import com.nearme.game.sdk.InternalSDKApi;
import com.nearme.game.sdk.callback.ApiCallback;
import com.nearme.game.sdk.monitor.Mo;
import com.nearme.plugin.framework.LogUtils;

import java.util.UUID;

import org.json.JSONObject;

public class HeytapIdUtil {

    public static final String KEY_SUPPORT_OUID = "ouidStatus";
    public static final String KEY_OAID = "oaid";
    public static final String KEY_UDID = "udid";
    public static final String KEY_VAID = "vaid";

    private static final String KEY_LAST_TIME = "heytapIdLastTime";

    /**
     * Holds whatever the system lookup returned; a later call reuses it only when it is non-empty.
     */
    private static volatile String ANDROID_ID = "";

    private static String generateAndroidId(Context ctx) {
        if (ctx == null) {
            return "";
        }
        SharedPreferences sp = ctx.getSharedPreferences("heytap_gamesdk", Context.MODE_PRIVATE);
        String tempId = sp.getString("an_id", "");
        // The first call creates and saves a UUID, and later calls return that same string, so the
        // fallback stays stable between calls.
        if (!TextUtils.isEmpty(tempId)) {
            return tempId;
        } else {
            tempId = UUID.randomUUID().toString();
            sp.edit().putString("an_id", tempId).apply();
            return tempId;
        }
    }

    /***
     * 获取设备的 AndroidId
     */
    public static String getAndroidId(Context ctx) {
        if (!TextUtils.isEmpty(ANDROID_ID)) {
            return ANDROID_ID;
        }
        if (ctx == null) {
            return "";
        }
        try {
            ANDROID_ID = Settings.Secure.getString(ctx.getContentResolver(),
                    Settings.Secure.ANDROID_ID);
        } catch (Exception e) {
            LogUtils.log("IdUtil", "err:" + e);
            // A failing system lookup returns "" without trying the generated fallback.
            return "";
        }
        if (TextUtils.isEmpty(ANDROID_ID)) {
            // The generated ID is not stored in ANDROID_ID, so each such call reads preferences
            // again.
            return generateAndroidId(ctx);
        }
        return ANDROID_ID;
    }

    private static String idForKey(String key) {
        return Mo.contentFromSp(key, "");
    }

    /**
     * 获取设备的udid
     */
    public static String udid() {
        return idForKey(KEY_UDID);
    }

    /**
     * 获取设备的vaid
     */
    public static String vaid() {
        return idForKey(KEY_VAID);
    }

    /**
     * 获取设备的oaid
     */
    public static String oaid() {
        return idForKey(KEY_OAID);
    }

    public static String supportOuid() {
        return idForKey(KEY_SUPPORT_OUID);
    }

    private static boolean inTimeLimit(Context ctx) {
        String tempStr = idForKey(KEY_LAST_TIME);
        if (!TextUtils.isEmpty(tempStr)) {
            long lastTime = Long.parseLong(tempStr);
            // 60 * 60 * 1000 ms is one hour; Math.abs also treats a saved time up to an hour in
            // the future as recent.
            return Math.abs(System.currentTimeMillis() - lastTime) <= 60 * 60 * 1000;
        }
        return false;
    }

    public static void init(Context ctx) {
        if (inTimeLimit(ctx)) {
            return;
        }
        // Saved before the request is sent, so a failed request is not retried until the hour has
        // passed.
        saveToSP(KEY_LAST_TIME, System.currentTimeMillis() + "");

        doRequest();
    }

    private static void doRequest() {
        InternalSDKApi.getInstance().doGeneralRequest(40009, null, new ApiCallback() {
            @Override
            public void onSuccess(String content) {
                LogUtils.log("HeytapIdUtil", "onSuccess:" + content);
                try {
                    JSONObject json = new JSONObject(content);
                    // Missing keys come back as "" and are saved, overwriting earlier values.
                    String ouidStatus = json.optString(KEY_SUPPORT_OUID);
                    String oaid = json.optString(KEY_OAID);
                    String udid = json.optString(KEY_UDID);
                    String vaid = json.optString(KEY_VAID);

                    saveToSP(KEY_SUPPORT_OUID, ouidStatus);
                    saveToSP(KEY_OAID, oaid);
                    saveToSP(KEY_UDID, udid);
                    saveToSP(KEY_VAID, vaid);
                } catch (Throwable e) {
                    // A parse error leaves all four stored values as they were, because saving
                    // happens only after every field has been read.
                    LogUtils.log("HeytapIdUtil", "onFailure,JSONException：" + content);
                }
            }

            @Override
            public void onFailure(String s, int i) {
                LogUtils.log("HeytapIdUtil", "onFailure:" + s + "," + i);
            }
        });
    }

    private static void saveToSP(String key, String value) {
        Mo.write(key, value);
    }
}
