package com.heytap.httpdns.dnsList

import com.heytap.common.bean.DnsType
import com.heytap.httpdns.CacheHolder
import com.heytap.httpdns.DatabaseHelper
import com.heytap.httpdns.env.DeviceResource
import com.heytap.httpdns.env.DnsConfig

/** The HTTP DNS addresses of each host and carrier: from memory, else from the database. */
class DnsListManager(
    private val dnsConfig: DnsConfig,
    private val deviceResource: DeviceResource,
    private val database: DatabaseHelper
) {
    private val holder = CacheHolder<AddressInfo>()

    /**
     * Never returns null despite its type. A null carrier adds nothing, so "a.com" with carrier
     * "wifi" gives "a.comwifi" and with null gives "a.com".
     */
    fun cacheKey(host: String, carrier: String?): String? = host + (carrier ?: "")

    fun cacheHolder(): CacheHolder<AddressInfo> = holder

    /** The addresses of [host] for the current carrier; null when none are known. */
    fun getAddressInfo(host: String): AddressInfo? {
        val carrier = deviceResource.deviceInfo().carrierName()
        // The !! cannot fail because cacheKey never returns null.
        val key = cacheKey(host, carrier)!!
        holder.memoryCache().get(key).firstOrNull()?.let { return it }
        val stored = database.queryAddressInfo(host, carrier, DnsType.TYPE_HTTP.value) ?: return null
        // Caches what the database gave, so the next call for this host and carrier skips the
        // database.
        holder.memoryCache().put(key, listOf(stored))
        return stored
    }
}
