/*
 * Reports the display width and height in pixels from the context's resource display metrics.
 */
package com.heytap.nearx.tangramconfig.util

import android.content.Context

object ScreenUtils {
    class ScreenInfo(val width: Int, val height: Int)

    fun getScreenInfo(context: Context): ScreenInfo {
        val metrics = context.resources.displayMetrics
        return ScreenInfo(metrics.widthPixels, metrics.heightPixels)
    }
}
