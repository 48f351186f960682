/*
 * Keeps one statistics config holder per product id, each storing the controller and centre it was
 * last given.
 */
package com.heytap.nearx.okhttp.extension.hubble.cloudconfig

import com.heytap.nearx.tangramconfig.CloudConfigCtrl
import com.heytap.nearx.taphttp.core.HeyCenter
import java.lang.ref.WeakReference
import java.util.concurrent.ConcurrentHashMap

/** The network statistics knobs of a product; it keeps the controller and the centre. */
class HubbleConfigLogic {
    /**
     * Volatile, so the values written by setCloudConfigCtrl are visible to other threads.
     */
    @Volatile
    private var ctrl: CloudConfigCtrl? = null

    @Volatile
    private var center: HeyCenter? = null

    fun setCloudConfigCtrl(ctrl: CloudConfigCtrl, center: HeyCenter) {
        this.ctrl = ctrl
        this.center = center
    }
}

object HubbleLogicCache {
    private val cache = ConcurrentHashMap<String, WeakReference<HubbleConfigLogic>>()

    /**
     * Blank ids throw. The cache holds weak references, so a holder nobody keeps can be collected,
     * and a later call then creates a fresh one without a controller or centre.
     */
    fun get(productId: String): HubbleConfigLogic {
        require(productId.isNotBlank()) { "productId can not be blank!" }
        return cache[productId]?.get() ?: HubbleConfigLogic().also { cache[productId] = WeakReference(it) }
    }
}
