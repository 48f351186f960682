package com.heytap.httpdns.serverHost

/** The DNS servers to ask, as base URLs, in order. */
interface HostSource {
    /**
     * An empty list makes sendRequest return null without asking anyone.
     */
    fun hosts(): List<String>
}
