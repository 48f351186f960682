/*
 * Reports each call's outcome to the HttpDns component as a success or failure for the host, port
 * and attach-info IP. Responses and exceptions pass through unchanged.
 */
package com.heytap.nearx.okhttp.extension

import com.heytap.common.bean.RequestAttachInfo
import com.heytap.common.interfaces.HttpDnsStub
import com.heytap.common.interfaces.NetworkChecker
import com.heytap.common.util.NumberUtils
import com.heytap.nearx.okhttp3.Interceptor
import com.heytap.nearx.okhttp3.Request
import com.heytap.nearx.okhttp3.Response
import com.heytap.nearx.okhttp3.internal.connection.RouteException
import com.heytap.nearx.taphttp.core.HeyCenter
import java.net.ConnectException
import java.net.SocketTimeoutException

class SpecialConnectionStub(val heyCenter: HeyCenter?) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        try {
            val response = chain.proceed(request)
            handleResponse(request, response)
            return response
        } catch (e: ConnectException) {
            markResponse(request, NumberUtils.orEmpty(e.toString()), false)
            throw e
        } catch (e: SocketTimeoutException) {
            heyCenter?.logger?.verbose("SpecialConnectionStub", "will mark failed when SocketTimeoutException")
            markResponse(request, NumberUtils.orEmpty(e.toString()), false)
            throw e
        } catch (e: RouteException) {
            e.cause?.run {
                if (this is ConnectException || this is SocketTimeoutException) {
                    markResponse(request, NumberUtils.orEmpty(e.toString()), false)
                }
            }
            throw e
        }
    }

    private fun handleResponse(request: Request, response: Response) {
        val code = response.code
        // Codes 399 and 501 to 504 count as failures; every other code, including 500 and 4xx,
        // counts as success.
        val succeed = when (code) {
            399, 501, 502, 503, 504 -> false
            else -> true
        }
        markResponse(request, "rsp code $code", succeed)
    }

    private fun markResponse(request: Request, error: String?, succeed: Boolean) {
        val netChecker = heyCenter?.getComponent(NetworkChecker::class.java)
        val attachInfo = request.tag(RequestAttachInfo::class.java)
        val httpDNSStub = heyCenter?.getComponent(HttpDnsStub::class.java)
        netChecker?.run {
            // Results are reported only while the network is available, so failures while offline
            // are not recorded. A missing checker or HttpDns component skips reporting.
            if (this.isNetworkAvailable() && httpDNSStub != null) {
                httpDNSStub.markResult(
                    request.url.host(), request.url.port(), NumberUtils.orEmpty(attachInfo?.ip),
                    succeed, error
                )
            }
        }
    }
}
