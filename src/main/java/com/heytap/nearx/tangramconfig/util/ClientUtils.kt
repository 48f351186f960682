package com.heytap.nearx.tangramconfig.util

import android.content.Context

object ClientUtils {
    /** The app's package name. */
    fun clientName(context: Context): String? = context.packageName
}
