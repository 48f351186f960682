package com.heytap.nearx.tangramconfig.model

import android.content.Context
import android.os.Build
import android.provider.Settings
import com.heytap.nearx.tangramconfig.util.SysPropUtils

/** The app's and the device's own values. */
class DeviceInfo(private val context: Context) {

    @Suppress("DEPRECATION")
    fun versionCode(): Int = try {
        context.packageManager.getPackageInfo(context.packageName, 0).versionCode
    } catch (e: Exception) {
        0
    }

    /** The "channel" meta-data of the app, if it has one. */
    fun channel(): String = try {
        // Any meta-data value is turned into its string. No meta-data, or a failure, gives empty.
        context.packageManager.getApplicationInfo(context.packageName, android.content.pm.PackageManager.GET_META_DATA)
            .metaData?.get("channel")?.toString() ?: ""
    } catch (e: Exception) {
        ""
    }

    /**
     * Empty when the setting comes back null.
     */
    fun deviceId(): String = Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID) ?: ""

    /** The id used where no device may be told apart. */
    fun defaultDeviceId(): String = ""

    /**
     * Falls back to Build.DISPLAY when the property lookup gives null.
     */
    fun romVersion(): String = SysPropUtils.get("ro.build.display.id") ?: Build.DISPLAY ?: ""
}
