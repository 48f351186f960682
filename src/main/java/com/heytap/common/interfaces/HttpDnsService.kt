package com.heytap.common.interfaces

import com.heytap.common.iinterface.IDnsService

/**
 * The HTTP DNS service: white list, the DNS type of a host, and the results of connects and
 * lookups. As the retry hooks' [HttpDnsStub], a marked result is a connect result.
 */
interface HttpDnsService : IDnsService, HttpDnsStub {
    fun addWhiteHost(host: String)

    fun reportConnectResult(host: String, port: Int?, connIp: String, success: Boolean, errorMsg: String)

    fun reportLookupResult(url: String, ip: String, type: Int, success: Boolean, fromCache: Boolean, error: String)

    fun getDnsType(host: String): Int

    /**
     * Does nothing by default; an implementation overrides it to hear of retries.
     */
    override fun notifyRetry(host: String) {}

    /** No retry budget of its own: the client's applies. */
    override fun retryTimes(host: String): Int? = null

    /**
     * A null error is reported as an empty message; the port is always passed on.
     */
    override fun markResult(host: String, port: Int, ip: String, succeed: Boolean, error: String?) =
        reportConnectResult(host, port, ip, succeed, error ?: "")
}
