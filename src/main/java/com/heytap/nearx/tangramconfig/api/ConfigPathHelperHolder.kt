package com.heytap.nearx.tangramconfig.api

import java.util.concurrent.ConcurrentHashMap

/**
 * Knows where a config version is stored: 1 database, 2 file, 3 directory, else a temp file.
 */
interface ConfigPathHelperHolder {
    fun resolvePath(configId: String, configVersion: Int, dataSource: Int, endfix: String = ""): String

    /** The path helper of each product, registered by the traces of its configs. */
    object ConfigPathHelper {
        private val holders = ConcurrentHashMap<String, ConfigPathHelperHolder>()

        fun register(productId: String, holder: ConfigPathHelperHolder) {
            // A later registration for the same product replaces the earlier holder.
            holders[productId] = holder
        }

        /**
         * Empty string when no holder is registered for productId.
         */
        fun buildPath(productId: String, configId: String, version: Int, type: Int): String =
            holders[productId]?.resolvePath(configId, version, type) ?: ""
    }
}
