package com.heytap.nearx.taphttp.statitics

import android.content.Context
import android.util.Log

/** Exception tracking of the networking centre: set up once, under the app code. */
object TrackException {
    /**
     * Volatile so a code set on one thread is seen on others.
     */
    @Volatile
    var appCode = 0
        private set

    /**
     * Calling again replaces the app code; it only records and logs it.
     */
    fun initExceptionProcess(context: Context, appCode: Int) {
        this.appCode = appCode
        Log.d("TrackException", "exception tracking for ${context.packageName} under $appCode")
    }
}
