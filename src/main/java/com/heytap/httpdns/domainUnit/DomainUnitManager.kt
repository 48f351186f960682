/*
 * Keeps each host's domain unit in a memory cache keyed by host and area group, and fills the
 * cache from the database on a miss. getDnUnitSet reads a unit and hides it once it has expired.
 * updateDnUnitSet writes to both the cache and the database, and calls getDnUnitSet to decide
 * whether the unit really changed.
 */
package com.heytap.httpdns.domainUnit

import com.heytap.common.util.DateUtils
import com.heytap.httpdns.CacheHolder
import com.heytap.httpdns.DatabaseHelper
import com.heytap.httpdns.env.DeviceResource
import com.heytap.httpdns.env.DnsConfig
import com.heytap.nearx.taphttp.statitics.HttpStatHelper

/** The domain unit of each host: from memory, else from the database, while not expired. */
class DomainUnitManager(
    private val dnsConfig: DnsConfig,
    private val deviceResource: DeviceResource,
    private val database: DatabaseHelper,
    private val statHelper: HttpStatHelper?
) {
    private val holder = CacheHolder<DomainUnitEntity>()

    /**
     * Example: host "a.com" with area group "cn" gives the key "a.comcn".
     */
    fun cacheKey(host: String): String = host + dnsConfig.aug()

    fun cacheHolder(): CacheHolder<DomainUnitEntity> = holder

    fun getDnUnitSet(host: String): String? {
        val key = cacheKey(host)
        val entity = holder.memoryCache().get(key).firstOrNull()
            ?: database.queryDomainUnit(host, dnsConfig.aug())?.also { holder.memoryCache().put(key, listOf(it)) }
        // An expire of 0 never lapses; an expired entity stays in the cache but reads as null.
        if (entity == null || (entity.expire > 0 && entity.expire < DateUtils.getClockMillis())) return null
        return entity.dnUnitSet
    }

    /**
     * Sets [host]'s unit until [ttl] (a clock time; 0: no end) and stores it; [evict] drops the
     * old one first. True when the unit changed.
     */
    fun updateDnUnitSet(host: String, set: String, ttl: Long, goSet: String, evict: Boolean): Boolean {
        val key = cacheKey(host)
        if (evict) holder.memoryCache().remove(key)
        // After an eviction the comparison is skipped, so the write always counts as a change.
        val same = !evict && getDnUnitSet(host) == set
        // When both the unit and its expiry match the cached entry, nothing is written.
        if (same && holder.memoryCache().get(key).firstOrNull()?.expire == ttl) return false
        val entity = DomainUnitEntity(set, ttl, host, dnsConfig.aug(), deviceResource.deviceInfo().adg())
        holder.memoryCache().put(key, listOf(entity))
        database.updateDomainUnit(entity)
        // The same unit with a new expiry is stored but reported as unchanged.
        if (same) return false
        deviceResource.logger.debug("DomainUnitManager", "unit of $host is $set ($goSet)")
        return true
    }

    companion object {
        const val DEFAULT_DN_UNIT = "default"

        fun defaultDnUnitSet(): String = DEFAULT_DN_UNIT
    }
}
