/*
 * Hands out one WeakNetLogic per product id, held weakly, so callers sharing an id share an
 * instance while it stays reachable.
 */
package com.heytap.nearx.okhttp.extension.weaknetdetect.cloudconfig

import java.lang.ref.WeakReference
import java.util.concurrent.ConcurrentHashMap

/**
 * 每个Productid给配置模块封装一个独立的WeakNetLogic的逻辑类
 */
object WeakNetLogicCache {

    private val cache: ConcurrentHashMap<String, WeakReference<WeakNetLogic>> by lazy {
        ConcurrentHashMap<String, WeakReference<WeakNetLogic>>()
    }

    fun get(productId: String): WeakNetLogic {
        require(productId.isNotBlank()) { "productId can not be blank!" }
        // If the instance was collected, a fresh one replaces it, with its config loading and
        // subscription not yet done.
        val weakNetLogic = cache[productId]?.get()
        if (weakNetLogic != null) {
            return weakNetLogic
        }
        return WeakNetLogic().also {
            cache[productId] = WeakReference(it)
        }
    }

}
