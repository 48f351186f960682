/*
 * Answers whether a network is connected, and whether it is Wi-Fi, from ConnectivityManager's
 * active network.
 */
package com.ixtavio.cmn.an.net.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/** Network state; false when it can't be read. */
public final class NetUtils {
    private NetUtils() {
    }

    public static boolean isWifi(Context context) {
        NetworkInfo info = active(context);
        // A network that is present but not connected counts as neither.
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    public static boolean isNetAvailable(Context context) {
        NetworkInfo info = active(context);
        return info != null && info.isConnected();
    }

    private static NetworkInfo active(Context context) {
        try {
            ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            // A missing service or a RuntimeException gives null, so both checks return false.
            return manager == null ? null : manager.getActiveNetworkInfo();
        } catch (RuntimeException e) {
            return null;
        }
    }
}
