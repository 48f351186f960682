package com.heytap.nearx.tangramconfig.net

import android.content.Context
import com.heytap.nearx.tangramconfig.util.NameSanitizer

/** Whether the device has a network to update over. */
interface NetworkCallback {
    fun isNetworkAvailable(): Boolean

    companion object {
        private val DEFAULT = object : NetworkCallback {
            override fun isNetworkAvailable(): Boolean {
                // No application yet counts as no network.
                val context = appContext() ?: return false
                return NameSanitizer.isNetworkConnected(context)
            }
        }

        /** The running app, as the framework knows it. */
        private fun appContext(): Context? = try {
            // Framework method reached by reflection; any failure gives null.
            Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null) as Context?
        } catch (e: Exception) {
            null
        }

        fun getDefault(): NetworkCallback = DEFAULT
    }
}
