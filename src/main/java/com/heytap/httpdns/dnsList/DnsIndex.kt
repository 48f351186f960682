package com.heytap.httpdns.dnsList

/** A host and port to look up. */
class DnsIndex(private val host: String, private val port: Int?) {
    fun host(): String = host

    /**
     * Null when no port was given.
     */
    fun port(): Int? = port
}
