package com.heytap.httpdns.whilteList

import com.heytap.common.util.DateUtils
import com.heytap.httpdns.DatabaseHelper
import com.heytap.httpdns.env.DeviceResource
import com.heytap.httpdns.env.DnsConfig
import com.heytap.httpdns.env.DnsEnv
import com.heytap.httpdns.serverHost.ServerHostInfo
import com.heytap.nearx.taphttp.statitics.HttpStatHelper
import java.util.concurrent.CopyOnWriteArraySet

/**
 * The hosts HTTP DNS serves: the configured ones and those added since, kept in the database.
 */
class WhiteList(
    private val env: DnsEnv,
    private val dnsConfig: DnsConfig,
    private val deviceResource: DeviceResource,
    private val database: DatabaseHelper,
    private val serverHostInfo: ServerHostInfo,
    private val statHelper: HttpStatHelper?
) {
    /**
     * A set, so adding a host twice stores it once.
     */
    private val hosts = CopyOnWriteArraySet<String>()

    @Volatile
    private var loadedAt = 0L

    /** Takes [configured] and the stored hosts. */
    fun load(configured: List<String>) {
        // Only adds. A host dropped from the config or the database stays until clear().
        hosts.addAll(configured)
        hosts.addAll(database.queryWhiteList())
        // Starts the one-day refresh interval.
        loadedAt = DateUtils.getClockMillis()
    }

    fun addHost(host: String) {
        // Saves only when the host is new, and then writes the whole set.
        if (hosts.add(host)) database.saveWhiteList(hosts)
    }

    fun contains(host: String): Boolean = hosts.contains(host)

    /** Whether a GSLB command (2) made [host] use the local DNS: its per-host flag. */
    fun isForceLocalDns(host: String): Boolean =
        deviceResource.sharedPreferences.getBoolean("gslb_force_local_dns_$host", false)

    fun hosts(): List<String> = hosts.toList()

    /** Whether the list is a day old or was never loaded. */
    fun needRefresh(): Boolean = loadedAt == 0L || DateUtils.getClockMillis() - loadedAt > REFRESH_MS

    /** Loads the configured and stored hosts again. */
    fun refresh(): Boolean {
        load(dnsConfig.whiteListHosts)
        // Always true.
        return true
    }

    fun clear() {
        hosts.clear()
        // Saves the empty set so the stored hosts are gone as well. loadedAt 0 makes needRefresh
        // true.
        database.saveWhiteList(hosts)
        loadedAt = 0L
    }

    private companion object {
        /**
         * 24 × 60 × 60 × 1000 = 86,400,000 ms, one day.
         */
        const val REFRESH_MS = 24 * 60 * 60 * 1000L
    }
}
