package com.heytap.httpdns.serverHost

/** The DNS server's APIs. */
enum class ServerApi(private val path: String) {
    /** All-net DNS: one host's addresses from any carrier's view. */
    ALNT("/allnet");

    /**
     * Appended to a base URL that has its trailing slashes removed.
     */
    fun path(): String = path
}
