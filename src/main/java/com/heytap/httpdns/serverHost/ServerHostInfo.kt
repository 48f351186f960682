package com.heytap.httpdns.serverHost

import com.heytap.common.Logger
import com.heytap.common.iinterface.IRequestHandler
import com.heytap.httpdns.env.DeviceResource
import com.heytap.httpdns.env.DnsEnv
import com.heytap.nearx.taphttp.core.HeyCenter
import com.heytap.trace.TraceConfig

/**
 * Sends DNS server requests through the networking centre's request handler, to each server of
 * [hostSource] in turn until one gives an answer the request's checker accepts.
 */
class ServerHostInfo(
    private val env: DnsEnv,
    private val logger: Logger,
    private val trace: TraceConfig?,
    private val hostSource: HostSource,
    private val deviceResource: DeviceResource
) {
    /** The parsed answer, or null when no server gave a good one. */
    fun <T> sendRequest(request: ServerHostRequest<T>): T? {
        // Without a request handler nothing is sent and beforeSend does not run.
        val handler = HeyCenter.getService(IRequestHandler::class.java)
        if (handler == null) {
            logger.warn(TAG, "no request handler for ${request.path}")
            return null
        }
        val hosts = hostSource.hosts()
        if (hosts.isEmpty()) {
            logger.warn(TAG, "no DNS server for ${request.path}")
            return null
        }
        // Runs once, after both checks and before the first server is asked.
        request.beforeSend()
        // One header map is used for every server tried. Before any key is stored it holds an
        // empty string.
        val headers = mapOf("TAP-GSLB-KEY" to deviceResource.getGslbKey())
        // Without tryEveryHost only the first server is asked, even when it fails.
        for (host in if (request.tryEveryHost) hosts else hosts.take(1)) {
            val result = try {
                // A thrown error skips to the next server. So does an answer the checker rejects.
                request.parser(handler.doRequest(host + request.path, if (request.isGet) "GET" else "POST", headers, request.params))
            } catch (e: Exception) {
                logger.warn(TAG, "request to $host${request.path} failed: $e")
                continue
            }
            // A null result is returned only if the checker accepts null.
            if (request.checker(result)) return result
        }
        return null
    }

    private companion object {
        const val TAG = "ServerHostInfo"
    }
}
