/*
 * Gives the application context of a context, and whether the calling thread is the main thread.
 */
package com.heytap.nearx.tangramconfig.util

import android.content.Context
import android.os.Looper

object AppUtils {
    fun getAppContext(context: Context): Context? = context.applicationContext

    fun isMainThread(): Boolean = Looper.myLooper() == Looper.getMainLooper()
}
