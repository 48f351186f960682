package com.heytap.nearx.okhttp.extension.retry

import com.heytap.nearx.tangramconfig.CloudConfigCtrl
import java.lang.ref.WeakReference
import java.util.concurrent.ConcurrentHashMap

/** The retry knobs of a product: none come from the cloud yet, so the client's own apply. */
class CloudRetryLogic : RetryLogic {
    @Volatile
    private var ctrl: CloudConfigCtrl? = null

    fun setCloudConfigCtrl(ctrl: CloudConfigCtrl) {
        this.ctrl = ctrl
    }

    /**
     * Always null, so every host falls back to the client's own retry settings.
     */
    override fun isRetry(host: String): Int? = null
}

/** One retry logic per product, held weakly. */
object RetryLogicCache {
    /**
     * Weak values: a logic nothing else references is dropped and recreated, and it loses its
     * controller.
     */
    private val cache = ConcurrentHashMap<String, WeakReference<CloudRetryLogic>>()

    fun get(productId: String): CloudRetryLogic {
        require(productId.isNotBlank()) { "productId can not be blank!" }
        return cache[productId]?.get() ?: CloudRetryLogic().also { cache[productId] = WeakReference(it) }
    }
}
