/*
 * Reads the app's version code, the display's real pixel size and whether the device runs below
 * Android 7, each freshly from the platform on every call.
 */
package com.galdavik.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.Pair;
import android.view.WindowManager;

public class VersionUtils {

    /** The app's version code; 0 when it can't be read. */
    public static long getAppVersionCode(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // From API 28, getLongVersionCode also carries versionCodeMajor in its high 32 bits;
            // older releases have only the int versionCode.
            return Build.VERSION.SDK_INT >= Build.VERSION_CODES.P ? info.getLongVersionCode() : info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    /** The display's full size in pixels, system bars included: (width, height). */
    public static Pair<Integer, Integer> getPhysicalScreenSize(Context context) {
        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // getRealMetrics counts the system bar areas, unlike getMetrics, so the height includes
        // the status and navigation bars.
        wm.getDefaultDisplay().getRealMetrics(metrics);
        return new Pair<>(metrics.widthPixels, metrics.heightPixels);
    }

    public static boolean isLowerThenAndroid7() {
        // N is API level 24, so this is true on API 23 and below.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.N;
    }
}
