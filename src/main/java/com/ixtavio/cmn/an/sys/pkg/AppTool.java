/*
 * Checks whether a package is installed, through PackageTool.
 */
package com.ixtavio.cmn.an.sys.pkg;

import android.content.Context;

/** See {@link PackageTool}. */
public class AppTool {

    public static boolean isAppInstalled(Context context, String packageName) {
        return PackageTool.isInstalled(context, packageName);
    }
}
