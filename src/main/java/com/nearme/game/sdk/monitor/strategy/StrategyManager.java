/*
 * Checks a request code against the shared monitor config. Results are kept only when monitoring
 * is enabled and none of these is blacklisted: the code, the device model, this app's package or
 * the Android release.
 */
package com.nearme.game.sdk.monitor.strategy;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import com.nearme.game.sdk.monitor.Mo;

/**
 * Decides from the monitor config whether a request code's results are recorded.
 */
public class StrategyManager {

    public static boolean match(int requestCode) {
        SdkMonitorConfig config = SdkMonitorConfig.getInstance();
        // The request code is turned into its decimal string before the lookup.
        if (!config.enable || config.blackRequestCode.contains(String.valueOf(requestCode))
                || config.blackModel.contains(Build.MODEL)) {
            return false;
        }
        Context app = Mo.app();
        // If no application can be found, the package check is skipped rather than failing.
        if (app != null && config.blackPkg.contains(app.getPackageName())) {
            return false;
        }
        return !versionMatches(config.blackAndroidVersion, Build.VERSION.RELEASE);
    }

    /** A comma list of versions; "" and the "!~!" default match nothing. */
    static boolean versionMatches(String blackList, String version) {
        if (TextUtils.isEmpty(blackList) || TextUtils.isEmpty(version)) {
            return false;
        }
        // Entries are trimmed, so the list "12, 13" matches the release "13". The comparison is
        // otherwise exact, so "13" does not match "13.0".
        for (String black : blackList.split(",")) {
            if (black.trim().equals(version)) {
                return true;
            }
        }
        return false;
    }
}
