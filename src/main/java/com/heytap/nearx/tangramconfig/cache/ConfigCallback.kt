package com.heytap.nearx.tangramconfig.cache

import android.content.Context
import com.heytap.nearx.tangramconfig.bean.UpdateConfigItem
import com.heytap.nearx.tangramconfig.task.ConfigLogger

/**
 * What the updater needs from its owner: a logger per downloaded item, statistics and
 * unexpected errors.
 */
interface ConfigCallback {
    fun createTask(configItem: UpdateConfigItem): ConfigLogger

    /**
     * Defaults to createTask, so implementers only need to supply createTask.
     */
    fun createConfigLogger(configItem: UpdateConfigItem): ConfigLogger = createTask(configItem)

    fun recordEvent(context: Context, categoryId: String, eventId: String, map: Map<String, String>)

    /**
     * Defaults to recordEvent; both names report the same event.
     */
    fun recordStatistics(context: Context, categoryId: String, eventId: String, map: Map<String, String>) =
        recordEvent(context, categoryId, eventId, map)

    fun onUnexpectedException(msg: String, throwable: Throwable)
}
