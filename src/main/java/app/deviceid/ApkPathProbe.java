/*
 * Resolves the installed APK path of the current app for a Handlers.Handler dispatch. It takes the
 * shared Context from ContextProvider, looks up this package's ApplicationInfo and returns its
 * sourceDir.
 */
package app.deviceid;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

final class ApkPathProbe extends Handlers.Handler {

    public ApkPathProbe() {}

    @Override
    public Object handle(int intArg, long longArg, String stringArg,
                         Object objectArg) throws Throwable {

        Context ctx = ContextProvider.getInstance().getContext();

        PackageManager pm = ctx.getPackageManager();

        ApplicationInfo appInfo =
                pm.getApplicationInfo(ctx.getPackageName(), 0);

        String sourceDir = appInfo.sourceDir;

        // Falls back to publicSourceDir only when sourceDir is null; a lookup failure would
        // already have thrown from getApplicationInfo.
        if (sourceDir != null)
            return sourceDir;

        return appInfo.publicSourceDir;
    }
}
