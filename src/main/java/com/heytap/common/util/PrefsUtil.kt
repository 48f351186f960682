/*
 * Reads and writes string values in a private SharedPreferences file chosen on each call. A null
 * context makes reads return the default and writes do nothing. Writes use apply, so they are
 * queued rather than finished before the call returns.
 */
package com.heytap.common.util

import android.content.Context

/** Values in a named SharedPreferences file; nothing happens without a context. */
object PrefsUtil {
    fun getString(context: Context?, file: String, key: String, default: String?): String? =
        context?.getSharedPreferences(file, Context.MODE_PRIVATE)?.getString(key, default) ?: default

    fun putString(context: Context?, file: String, key: String, value: String) {
        context?.getSharedPreferences(file, Context.MODE_PRIVATE)?.edit()?.putString(key, value)?.apply()
    }

    fun remove(context: Context?, file: String, key: String) {
        context?.getSharedPreferences(file, Context.MODE_PRIVATE)?.edit()?.remove(key)?.apply()
    }

    fun clear(context: Context?, file: String) {
        context?.getSharedPreferences(file, Context.MODE_PRIVATE)?.edit()?.clear()?.apply()
    }
}

/**
 * Both aliases point to the same object.
 */
typealias PreferenceStore = PrefsUtil

typealias SharedPreferencesUtil = PrefsUtil
