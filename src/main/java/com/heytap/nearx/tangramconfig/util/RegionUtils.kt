package com.heytap.nearx.tangramconfig.util

import android.content.Context

/** The region the controller was set up with. */
object RegionUtils {
    /**
     * Volatile so other threads see the region once init has run.
     */
    @Volatile
    var region = ""
        private set

    fun init(context: Context, region: String) {
        this.region = region
    }
}
