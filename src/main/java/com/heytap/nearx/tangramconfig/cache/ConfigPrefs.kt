/*
 * Wraps one SharedPreferences file named by spkey with int and boolean reads, writes and removals
 * that are skipped while the disabled flag is set, and locates the directory holding preference
 * files. The preferences and the cache directory are resolved lazily on first use, so building the
 * object touches no storage.
 */
package com.heytap.nearx.tangramconfig.cache

import android.content.Context
import android.content.SharedPreferences
import android.os.Build
import java.io.File

internal class ConfigPrefs(context: Context, spkey: String) {


    private val spConfig: SharedPreferences by lazy { context.getSharedPreferences(spkey, Context.MODE_PRIVATE) }

    private val cacheDirLazy = lazy { resolveCacheDir(context) }

    private var disabled = false

    /**
     * From API 24 the path is built from dataDir without checking that it exists; below that, the
     * parent of filesDir is scanned, and first() throws when no shared_prefs directory is found,
     * which the catch turns into null.
     */
    private fun resolveCacheDir(context: Context): File? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
        if (isDisabled()) {
            File("${context.dataDir.path}${File.separator}files", "mmkv")
        } else File(context.dataDir, "shared_prefs")
    } else {
        try {
            context.filesDir.parentFile?.listFiles { file -> file.isSharedPrefsDir() }?.first()
        } catch (e: Exception) {
            null
        }
    }

    private fun File.isSharedPrefsDir(): Boolean {
        return isDirectory && name == "shared_prefs"
    }

    fun getBoolean2(key: String, defaultValue: Boolean): Boolean {
        // While disabled, both the stored value and defaultValue are ignored.
        return if (disabled) {
            false
        } else {
            spConfig.getBoolean(key, defaultValue)
        }
    }

    fun getCacheDir(): File? {
        return cacheDirLazy.value
    }

    fun getInt2(key: String, defaultValue: Int): Int {
        return if (disabled) {
            0
        } else {
            spConfig.getInt(key, defaultValue)
        }
    }


    fun putBoolean2(key: String, defaultValue: Boolean) {
        if (!disabled) spConfig.edit().putBoolean(key, defaultValue).apply()
    }

    fun putInt2(key: String, defaultValue: Int) {
        if (!disabled) spConfig.edit().putInt(key, defaultValue).apply()
    }

    fun removeKey(key: String) {
        if (!disabled) spConfig.edit().remove(key).apply()
    }

    /**
     * Clears the file given by name rather than the spkey file, and uses commit so the clear is
     * written before returning.
     */
    fun clearPrefs(context: Context, name: String) {
        if (!disabled)
            context.getSharedPreferences(name, Context.MODE_PRIVATE).edit().apply {
                clear()
                commit()
            }
    }

    fun isDisabled(): Boolean {
        return disabled
    }

}
