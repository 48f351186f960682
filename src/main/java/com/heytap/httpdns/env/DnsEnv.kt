package com.heytap.httpdns.env

/** The DNS server environment and the region it serves. */
class DnsEnv(val env: EnvType, private val region: String) {
    /**
     * Always true.
     */
    val enabled: Boolean = true

    fun getRegion(): String = region

    fun region(): String = region
}
