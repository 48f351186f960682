/*
 * Reads an installed package's details through PackageManager: whether it is installed, its
 * version code and its version name.
 */
package com.ixtavio.cmn.an.sys.pkg;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.text.TextUtils;

/** Installed-package facts; false, -1 or null when the package is missing or can't be read. */
public class PackageTool {

    public static boolean isInstalled(Context context, String packageName) {
        return info(context, packageName) != null;
    }

    public static int getVersionCode(Context context, String packageName) {
        PackageInfo info = info(context, packageName);
        return info == null ? -1 : info.versionCode;
    }

    public static String getVersionName(Context context, String packageName) {
        PackageInfo info = info(context, packageName);
        // Also null when the package has no version name.
        return info == null ? null : info.versionName;
    }

    private static PackageInfo info(Context context, String packageName) {
        // A null context, or a null or empty name, gives null without asking PackageManager.
        if (context == null || TextUtils.isEmpty(packageName)) {
            return null;
        }
        try {
            return context.getPackageManager().getPackageInfo(packageName, 0);
        } catch (Exception e) {
            return null;
        }
    }
}
