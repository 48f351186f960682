package com.nearme.game.sdk.monitor;

import android.content.Context;
import android.content.SharedPreferences;
import com.nearme.plugin.framework.LogUtils;

/**
 * The monitor's key-value store, a private preferences file of the running application. No caller
 * passes a Context, so the application is looked up; it never throws.
 */
public class Mo {
    /**
     * Renaming this file leaves values already stored under the old name unread.
     */
    private static final String FILE = "heytap_gamesdk_monitor";

    public static String contentFromSp(String key, String def) {
        try {
            // With no running application, app() is null and prefs() throws. The catch then
            // returns def.
            return prefs().getString(key, def);
        } catch (Throwable t) {
            LogUtils.log("Mo", "read " + key + ": " + t);
            return def;
        }
    }

    public static void write(String key, String value) {
        try {
            // apply() writes to disk in the background. A failure before that point is only
            // logged.
            prefs().edit().putString(key, value).apply();
        } catch (Throwable t) {
            LogUtils.log("Mo", "write " + key + ": " + t);
        }
    }

    /** The running application, or null when there is none. */
    public static Context app() {
        try {
            // ActivityThread is not in the public SDK, so it is reached by reflection. Any failure
            // gives null.
            return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (Throwable t) {
            return null;
        }
    }

    /**
     * Throws NullPointerException when app() is null; both callers catch it.
     */
    private static SharedPreferences prefs() {
        return app().getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }
}
