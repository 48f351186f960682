/*
 * Names the kind of the active network as a short label for reporting.
 */
package com.heytap.nearx.tangramconfig.util

import android.content.Context
import android.net.ConnectivityManager

object NetworkUtil {
    /** "WIFI", "MOBILE", "ETHERNET", "OTHER", or "UNKNOWN" when there is no connected network. */
    @Suppress("DEPRECATION")
    fun getNetworkStatus(context: Context): String = try {
        // A missing service or any exception gives "UNKNOWN", and so does a network that is
        // present but not connected.
        val info = (context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).activeNetworkInfo
        when {
            info == null || !info.isConnected -> "UNKNOWN"
            info.type == ConnectivityManager.TYPE_WIFI -> "WIFI"
            info.type == ConnectivityManager.TYPE_MOBILE -> "MOBILE"
            info.type == ConnectivityManager.TYPE_ETHERNET -> "ETHERNET"
            else -> "OTHER"
        }
    } catch (e: Exception) {
        "UNKNOWN"
    }
}
