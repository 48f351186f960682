/*
 * Wraps one private preferences file, which init opens the first time it is called.
 */
package com.heytap.nearx.tangramconfig.utils

import android.content.Context
import android.content.SharedPreferences

/** The controllers' shared settings (request delay parameters and times), one prefs file. */
object SettingsStore {
    @Volatile
    private var prefs: SharedPreferences? = null

    fun init(context: Context) {
        if (prefs == null) prefs = context.applicationContext.getSharedPreferences("TCG_settings", Context.MODE_PRIVATE)
    }

    /**
     * Before init, reads give null or 0 and writes are dropped.
     */
    fun getString(key: String): String? = prefs?.getString(key, null)

    fun putString(key: String, value: String) {
        // apply saves to disk in the background; reads in this process see the new value at once.
        prefs?.edit()?.putString(key, value)?.apply()
    }

    fun getLong(key: String): Long = prefs?.getLong(key, 0L) ?: 0L

    fun putLong(key: String, value: Long) {
        prefs?.edit()?.putLong(key, value)?.apply()
    }
}
