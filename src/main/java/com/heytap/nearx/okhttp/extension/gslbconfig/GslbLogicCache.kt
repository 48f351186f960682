/*
 * Hands out one GslbLogic per non-blank product id, held through weak references. An instance that
 * nothing else references can be collected, and the next get then returns a fresh, uninitialised
 * one.
 */
package com.heytap.nearx.okhttp.extension.gslbconfig

import java.lang.ref.WeakReference
import java.util.concurrent.ConcurrentHashMap

object GslbLogicCache {
    private val cache: ConcurrentHashMap<String, WeakReference<GslbLogic>> by lazy {
        ConcurrentHashMap<String, WeakReference<GslbLogic>>()
    }

    fun get(productId: String): GslbLogic {
        if (productId.isBlank()) {
            throw IllegalArgumentException("productId can not be blank!")
        }
        var gslbLogic = cache[productId]?.get()
        if (gslbLogic == null) {
            gslbLogic = GslbLogic()
            cache[productId] = WeakReference(gslbLogic)
        }
        return gslbLogic
    }
}
