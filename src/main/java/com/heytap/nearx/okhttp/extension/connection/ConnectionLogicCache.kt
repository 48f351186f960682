/*
 * Hands out one ConnectionConfigLogic per product id, held weakly so an unused instance can be
 * collected and is recreated on the next request.
 */
package com.heytap.nearx.okhttp.extension.connection

import java.lang.ref.WeakReference
import java.util.concurrent.ConcurrentHashMap

internal object ConnectionLogicCache {

  private val cache by lazy {
    ConcurrentHashMap<String, WeakReference<ConnectionConfigLogic>>()
  }

  fun get(productId: String): ConnectionConfigLogic {
    if (productId.isBlank()) throw IllegalArgumentException("productId can not be blank!")
    var logic = cache[productId]?.get()

    // A collected reference also reads as null here, so a fresh instance replaces it.
    if (null == logic) {
      logic = ConnectionConfigLogic()
      cache[productId] = WeakReference(logic)
    }
    return logic
  }

}
