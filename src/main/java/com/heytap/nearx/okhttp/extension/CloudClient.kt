/*
 * Adapts the request handler to the cloud config's network interface. GET and POST both go through
 * doRequest, and an unsuccessful answer becomes an IOException instead of a body.
 */
package com.heytap.nearx.okhttp.extension

import com.heytap.common.iinterface.IRequestHandler
import com.heytap.nearx.tangramconfig.net.ConfigNetwork
import java.io.IOException

/** The cloud config's HTTP client over the networking centre's request handler. */
class CloudClient(private val handler: IRequestHandler) : ConfigNetwork {
    override fun get(url: String, timeoutMs: Int): ByteArray = answer(handler.doRequest(url, "GET", emptyMap(), emptyMap()))

    override fun post(url: String, contentType: String, body: ByteArray, timeoutMs: Int): ByteArray =
        answer(handler.doRequest(url, "POST", mapOf("Content-Type" to contentType), emptyMap(), body))

    private fun answer(response: com.heytap.httpdns.serverHost.ServerHostResponse): ByteArray {
        if (!response.isSuccess) throw IOException("request to ${response.serverIp} failed")
        // toByteArray encodes the body string as UTF-8 by default.
        return response.body.toByteArray()
    }
}
