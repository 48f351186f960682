package com.heytap.nearx.tangramconfig

import com.heytap.nearx.tangramconfig.anotation.FieldIndex
import com.heytap.nearx.tangramconfig.api.HostProvider

/**
 * A config server of an area: stored as a row of the area-host config (country code, server URL,
 * area code, fallback URL), or given as a fixed host. Status 1 came from a query, 2 was spliced
 * from another host.
 */
class AreaHostConfig() : HostProvider {

    @FieldIndex(1)
    var countryCode: String? = null

    @FieldIndex(2)
    var areaHost: String? = null

    @FieldIndex(3)
    var areaCode: String = ""

    @FieldIndex(4)
    var fallbackHost: String = ""

    var name: String = ""

    private var status = 0

    /**
     * Empty when no area host is set, so readers never get null.
     */
    val host: String
        get() = areaHost ?: ""

    constructor(host: String) : this() {
        areaHost = host
    }

    /**
     * The name also serves as the country code.
     */
    constructor(name: String, host: String) : this(host) {
        this.name = name
        countryCode = name
    }

    /**
     * Builds a full row; the other constructors leave status at 0.
     */
    constructor(countryCode: String?, areaHost: String?, areaCode: String, fallbackHost: String, status: Int) : this() {
        this.countryCode = countryCode
        this.areaHost = areaHost
        this.areaCode = areaCode
        this.fallbackHost = fallbackHost
        this.status = status
    }

    fun setStatus(status: Int) {
        this.status = status
    }

    fun getStatus(): Int = status

    /**
     * Always the area host, never the fallback host.
     */
    override fun getCurrentHost(): String = host

    override fun toString(): String =
        "AreaHostConfig(countryCode=$countryCode, areaHost=$areaHost, areaCode=$areaCode, fallbackHost=$fallbackHost, status=$status)"
}
