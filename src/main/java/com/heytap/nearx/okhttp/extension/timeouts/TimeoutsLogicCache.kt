/*
 * Hands out one TimeoutsLogic per productId, held weakly so an instance nobody else references can
 * be collected and replaced by a fresh one on the next get.
 */
package com.heytap.nearx.okhttp.extension.timeouts

import java.lang.ref.WeakReference
import java.util.concurrent.ConcurrentHashMap

object TimeoutsLogicCache {
    private val cache: ConcurrentHashMap<String, WeakReference<TimeoutsLogic>> by lazy { ConcurrentHashMap<String, WeakReference<TimeoutsLogic>>() }
    fun get(productId: String): TimeoutsLogic {
        // Whitespace-only ids count as blank and are rejected too.
        if (productId.isBlank()) {
            throw java.lang.IllegalArgumentException("productId can not be blank!")
        }
        var timeoutsLogic = cache[productId]?.get()
        if (timeoutsLogic == null) {
            timeoutsLogic = TimeoutsLogic()
            cache[productId] = WeakReference(timeoutsLogic)
        }
        return timeoutsLogic
    }
}
