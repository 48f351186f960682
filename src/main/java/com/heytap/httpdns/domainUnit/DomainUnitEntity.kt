package com.heytap.httpdns.domainUnit

/** The domain unit (server set) a host is served by, until [expire]. */
class DomainUnitEntity(
    val dnUnitSet: String?,
    val expire: Long,
    val host: String,
    val aug: String,
    val adg: String
) {
    /**
     * dnUnitSet may print as null.
     */
    override fun toString() = "DomainUnitEntity(host=$host, dnUnitSet=$dnUnitSet, expire=$expire, aug=$aug, adg=$adg)"
}
