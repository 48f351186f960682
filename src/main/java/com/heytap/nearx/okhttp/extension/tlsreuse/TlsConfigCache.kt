/*
 * Hands out one TlsConfigLogic per productId, held weakly so an instance nobody else references
 * can be collected and replaced by a fresh one on the next get.
 */
package com.heytap.nearx.okhttp.extension.tlsreuse

import java.lang.ref.WeakReference
import java.util.concurrent.ConcurrentHashMap

object TlsConfigCache {
    private val cache: ConcurrentHashMap<String, WeakReference<TlsConfigLogic>> by lazy { ConcurrentHashMap<String, WeakReference<TlsConfigLogic>>() }
    fun get(productId: String): TlsConfigLogic {
        // Whitespace-only ids count as blank and are rejected too.
        if (productId.isBlank()) {
            throw java.lang.IllegalArgumentException("productId can not be blank!")
        }
        var tlsConfigLogic = cache[productId]?.get()
        if (tlsConfigLogic == null) {
            tlsConfigLogic = TlsConfigLogic()
            cache[productId] = WeakReference(tlsConfigLogic)
        }
        return tlsConfigLogic
    }
}
