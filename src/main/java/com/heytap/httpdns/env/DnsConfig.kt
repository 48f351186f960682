package com.heytap.httpdns.env

/**
 * HTTP DNS settings: on or off, the region and app, the environment name, the white-listed hosts,
 * domain units, and the area group ([aug]).
 */
class DnsConfig @JvmOverloads constructor(
    val enable: Boolean,
    val region: String = "",
    val appId: String = "",
    val environment: String = "",
    val whiteListHosts: List<String> = emptyList(),
    val dnUnitEnabled: Boolean = false,
    private val areaGroup: String = ""
) {
    /**
     * Part of the domain-unit cache key, so another value finds other stored units.
     */
    fun aug(): String = areaGroup

    fun isUnitSetEnabled(): Boolean = dnUnitEnabled
}
