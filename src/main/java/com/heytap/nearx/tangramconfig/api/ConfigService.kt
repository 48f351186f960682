package com.heytap.nearx.tangramconfig.api

import android.content.Context
import com.heytap.nearx.tangramconfig.bean.ConfigTrace
import com.heytap.nearx.tangramconfig.bean.QueryParams
import com.heytap.nearx.tangramconfig.impl.ConfigData
import com.heytap.nearx.tangramconfig.impl.EntityConfig
import com.heytap.nearx.tangramconfig.impl.FileConfig

/**
 * Reads one config as stored by its trace: rows (type 1), a file (2) or a directory (3).
 */
abstract class ConfigService<T>(val context: Context, val trace: ConfigTrace) {

    interface Factory<T> {
        fun create(context: Context, trace: ConfigTrace): ConfigService<T>
    }

    /** The stored items that match [params]; empty while nothing is stored. */
    abstract fun query(params: QueryParams): List<T>

    /**
     * Copy-on-write, so a listener added during onConfigChanged does not break the iteration.
     */
    private val changeListeners = java.util.concurrent.CopyOnWriteArrayList<() -> Unit>()

    fun addChangeListener(listener: () -> Unit) {
        changeListeners += listener
    }

    /** The trace got a new path or version. */
    open fun onConfigChanged(trace: ConfigTrace) {
        // An override that skips super leaves the change listeners uncalled.
        changeListeners.forEach { it() }
    }

    companion object {
        private val DEFAULT = object : Factory<Any> {
            @Suppress("UNCHECKED_CAST")
            override fun create(context: Context, trace: ConfigTrace): ConfigService<Any> = when (trace.getConfigType()) {
                // Type 2 is read as ConfigData and 3 as FileConfig; 1, 0 and any unknown type fall
                // back to rows.
                2 -> ConfigData(context, trace)
                3 -> FileConfig(context, trace)
                else -> EntityConfig(context, trace)
            } as ConfigService<Any>
        }

        fun defaultFactory(): Factory<*> = DEFAULT
    }
}
