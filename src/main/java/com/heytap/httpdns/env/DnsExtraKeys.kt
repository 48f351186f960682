package com.heytap.httpdns.env

/** The keys the lookup interceptors hand values on under. */
object DnsExtraKeys {
    /**
     * Interceptors pass and read values only under these strings, so changing one changes both
     * sides.
     */
    fun forceLocalDnsKey() = "force_local_dns"

    fun inWhiteListKey() = "in_white_list"

    fun domainUnitKey() = "domain_unit"
}
