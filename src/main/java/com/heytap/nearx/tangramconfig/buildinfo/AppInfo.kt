package com.heytap.nearx.tangramconfig.buildinfo

import android.content.Context

/** The app's package and build number, once set up. */
object AppInfo {
    /**
     * Volatile, so values set by init are seen on other threads; both are empty until then.
     */
    @Volatile
    var packageName = ""
        private set

    @Volatile
    var buildNo = ""
        private set

    fun init(context: Context, buildNo: String) {
        packageName = context.packageName
        this.buildNo = buildNo
    }
}
