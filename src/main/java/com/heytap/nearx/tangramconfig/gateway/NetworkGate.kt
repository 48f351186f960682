package com.heytap.nearx.tangramconfig.gateway

import com.heytap.nearx.tangramconfig.CloudConfigCtrl
import com.heytap.nearx.tangramconfig.cache.ConfigCacheManager
import com.heytap.nearx.tangramconfig.cache.ConfigItemSource
import com.heytap.nearx.tangramconfig.kit.ResultCallback
import com.heytap.nearx.tangramconfig.kit.bean.KitResult

/**
 * The push gateway and config kit of the system, which this app has neither of: the gateway stays
 * closed, kit mode off, and updates go over the network.
 */
class NetworkGate(private val ctrl: CloudConfigCtrl, private val store: ConfigCacheManager) {

    fun init() {}

    /**
     * Always closed, so every update takes the network path.
     */
    fun isOpen(): Boolean = false

    /** With no gateway there is no newer version to tell of. */
    fun notifyVersion(version: Int, callback: ResultCallback<String>) {
        // The callback always fires, once and at once, with null.
        callback.onResult(null)
    }

    /**
     * Always available: updates never wait on the gateway.
     */
    fun isAvailable(): Boolean = true

    fun isKitEnabled(): Boolean = false

    fun isForceKitMode(): Boolean = false

    fun onContinuedRequest() {}

    /**
     * Null, since no kit request is ever built or result read.
     */
    fun buildKitRequest(keys: List<String>, productId: String): Any? = null

    fun parseKitResult(result: KitResult, keys: List<String>): List<ConfigItemSource>? = null

    fun finishKitSync(keys: List<String>) {}

    fun onSyncRequested() {}
}
