package com.heytap.nearx.okhttp.extension.quicconfig

import android.content.Context
import com.heytap.common.Logger
import com.heytap.nearx.tangramconfig.CloudConfigCtrl
import java.lang.ref.WeakReference
import java.util.concurrent.ConcurrentHashMap

/** The QUIC knobs' cloud-config service (its type). */
interface IQuicConfigUpdate

/** The QUIC knobs of a product; QUIC itself is absent here, so it only keeps the controller. */
class QuicConfigLogic {
    @Volatile
    private var ctrl: CloudConfigCtrl? = null

    fun setCloudConfigCtrl(ctrl: CloudConfigCtrl, context: Context?, logger: Logger) {
        this.ctrl = ctrl
        logger.debug("QuicConfigLogic", "cloud control set for ${ctrl.getProductId()}")
    }
}

/**
 * One per product, held weakly: a collected entry is replaced by a new one that lacks the earlier
 * controller.
 */
object QuicConfigLogicCache {
    private val cache = ConcurrentHashMap<String, WeakReference<QuicConfigLogic>>()

    fun get(productId: String): QuicConfigLogic {
        // A blank product id throws IllegalArgumentException.
        require(productId.isNotBlank()) { "productId can not be blank!" }
        return cache[productId]?.get() ?: QuicConfigLogic().also { cache[productId] = WeakReference(it) }
    }
}
