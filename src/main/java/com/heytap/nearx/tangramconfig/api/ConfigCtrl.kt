/*
 * The controller contract covers environment and product version, statistics and exception
 * reporting, update checks and notifications, and a registry of services keyed by class.
 */
package com.heytap.nearx.tangramconfig.api

import android.content.Context

interface ConfigCtrl {
    fun isDebugEnv(): Boolean

    fun productVersion(): Pair<String, Int>

    fun recordCustomEvent(context: Context, categoryId: String, eventId: String, map: Map<String, String>)

    fun notifyUpdate(version: Int)

    fun <T> getService(clazz: Class<T>): T?

    fun <T> create(service: Class<T>): T

    fun <T> putService(clazz: Class<T>, service: T)

    fun checkUpdate(): Boolean

    fun onConfigChecked(configType: Int, configId: String, version: Int)

    fun onUnexpectedException(msg: String, throwable: Throwable)
}
