package com.heytap.nearx.tangramconfig.util

import android.util.Log

object DebugUtils {
    /** Verbose logging switched on for the "CloudConfig" tag (adb shell setprop log.tag.CloudConfig VERBOSE). */
    fun isDebug(): Boolean = Log.isLoggable("CloudConfig", Log.VERBOSE)
}
