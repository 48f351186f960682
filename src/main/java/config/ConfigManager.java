/*
 * Reads configuration from the application's manifest meta-data on every call, using the context
 * held by SdkCore, with nothing cached. The game Activity key is the class named by the package's
 * launch intent. getString is the same lookup as getConfigValue.
 */
package config;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import app.host.SdkCore;

/**
 * The app's configuration: values from the application's manifest meta-data; the game Activity
 * is the app's launcher Activity.
 */
public class ConfigManager {
    private static final ConfigManager INSTANCE = new ConfigManager();

    public static ConfigManager getInstance() {
        return INSTANCE;
    }

    public String getString(String key) {
        return getConfigValue(key);
    }

    /** The meta-data value under key, or null. */
    public String getConfigValue(String key) {
        Context context = SdkCore.getInstance().getContext();
        try {
            Bundle metaData = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            // A value of any meta-data type is turned into a string, so an integer 5 becomes "5".
            // A missing bundle or key gives null.
            Object value = metaData == null ? null : metaData.get(key);
            return value == null ? null : String.valueOf(value);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public String getGameActivityKey() {
        Context context = SdkCore.getInstance().getContext();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // Without a launcher entry or its component the result is "", not null.
        return launch == null || launch.getComponent() == null ? "" : launch.getComponent().getClassName();
    }
}
