/*
 * Holds one TraceSetting per product id, so every caller for a product shares the same instance
 * and the cloud control set on it.
 */
package com.heytap.nearx.okhttp

import com.heytap.common.Logger
import com.heytap.nearx.tangramconfig.CloudConfigCtrl
import java.util.concurrent.ConcurrentHashMap

/** The trace settings of a product, following its cloud config. */
class TraceSetting(private val productId: String, private val logger: Logger) {
    @Volatile
    private var ctrl: CloudConfigCtrl? = null

    fun setCloudControl(ctrl: CloudConfigCtrl) {
        this.ctrl = ctrl
        logger.debug("TraceSetting", "cloud control set for $productId")
    }
}

object TraceSettingCache {
    private val cache = ConcurrentHashMap<String, TraceSetting>()

    /**
     * The logger from the first call for a product stays with that product's setting.
     */
    fun get(productId: String, logger: Logger): TraceSetting = cache.getOrPut(productId) { TraceSetting(productId, logger) }
}
