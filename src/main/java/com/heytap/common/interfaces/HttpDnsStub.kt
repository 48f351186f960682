package com.heytap.common.interfaces

/** What the HTTP DNS service is told of requests: retries, their budget per host, and each IP's result. */
interface HttpDnsStub {
    fun notifyRetry(host: String)

    /**
     * Null means the host has no budget of its own, so the client's applies.
     */
    fun retryTimes(host: String): Int?

    fun markResult(host: String, port: Int, ip: String, succeed: Boolean, error: String?)
}
