package com.heytap.nearx.okhttp.extension

import com.heytap.common.interfaces.RequestHeaderHandler
import com.heytap.nearx.tangramconfig.CloudConfigCtrl

private const val CONFIG_VERSION_HEADER = "TAP-APP-CONF-VER"

/**
 * Reads the config versions a response names ("productId:version", comma-separated) and tells the
 * controller of a newer one for its product.
 */
class ResponseHeaderInterceptor(private val productId: String, private val ctrl: CloudConfigCtrl) :
    com.heytap.common.interfaces.ResponseHeaderInterceptor {
    override fun handleRspHeader(url: String, headerGet: (name: String) -> String?) {
        // For example, "p1:3, p2:5" with productId "p2" notifies version 5.
        headerGet(CONFIG_VERSION_HEADER)?.split(',')?.forEach { entry ->
            val parts = entry.trim().split(':')
            // Entries for other products, entries without exactly one colon, and versions that are
            // not numbers are skipped.
            if (parts.size == 2 && parts[0] == productId) {
                parts[1].toIntOrNull()?.let { ctrl.notifyUpdate(it) }
            }
        }
    }
}

/** Tells the server the product's cached config version ("productId:version"). */
class RequestHeaderHandle(private val ctrl: CloudConfigCtrl) : RequestHeaderHandler {
    override fun addRequestHeader(url: String): Map<String, String> {
        // Sent on every request, whichever URL it goes to.
        val (productId, version) = ctrl.productVersion()
        return mapOf(CONFIG_VERSION_HEADER to "$productId:$version")
    }
}
