package com.heytap.httpdns

import android.content.Context
import com.heytap.common.bean.DnsType
import com.heytap.httpdns.allnet.AllnetHttpDnsManager
import com.heytap.httpdns.allnet.ExtDnsCallback
import com.heytap.httpdns.combine.DnsUnionLogic
import com.heytap.httpdns.dnsList.AddressInfo
import com.heytap.httpdns.env.DeviceResource
import com.heytap.common.util.DateUtils
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ExecutorService

// The names HttpDnsCore calls the union logic and the all-net manager by.

/** Looks the host up again: [isOnce] waits for it, [isThrottle] waits a second first. */
internal fun DnsUnionLogic.refreshAddressInfo(info: AddressInfo, isThrottle: Boolean, isOnce: Boolean, scheduleOnly: Boolean): Boolean =
    refreshAddressInfo(info, isThrottle, isOnce, !scheduleOnly)

/**
 * Last refresh time per host, shared by every DnsUnionLogic in the process.
 */
private val lastRefresh = ConcurrentHashMap<String, Long>()
/**
 * At most one throttled refresh per host in any 30 s.
 */
private const val REFRESH_GAP_MS = 30_000L

/**
 * Looks [host] up again unless it was within the last 30 s ([ignoreThrottle] skips that rule):
 * waiting for the answer unless [refreshLocalOnly], and asking for its domain unit too unless
 * [scheduleOnly]. True when addresses came back.
 */
internal fun DnsUnionLogic.refreshIfNeeded(host: String, refreshLocalOnly: Boolean, ignoreThrottle: Boolean, scheduleOnly: Boolean): Boolean {
    val now = DateUtils.getClockMillis()
    val last = lastRefresh[host]
    // A refresh at 0 s, then a call at 10 s returns false without a lookup; a call at 30 s runs.
    if (!ignoreThrottle && last != null && now - last < REFRESH_GAP_MS) return false
    // Stored before the lookup, so a failed lookup still holds the host off for 30 s.
    lastRefresh[host] = now
    return refreshHost(host, false, !refreshLocalOnly, !scheduleOnly)
}

/** Sets all-net DNS up; without an app id or secret it stays off. */
internal fun AllnetHttpDnsManager.Companion.initialize(
    context: Context?,
    region: String,
    appId: String,
    appSecret: String,
    executor: ExecutorService,
    deviceResource: DeviceResource
): AllnetHttpDnsManager? = try {
    // An IllegalArgumentException from init, as for a missing app id or secret, turns all-net DNS
    // off instead of failing set-up.
    init(context, region, appId, appSecret, executor, deviceResource)
} catch (e: IllegalArgumentException) {
    // Only IllegalArgumentException is caught; any other error reaches the caller.
    deviceResource.logger.warn("AllnetHttpDnsLogic", "all-net DNS off: ${e.message}")
    null
}

internal fun AllnetHttpDnsManager.Companion.dispatchResult(callback: ExtDnsCallback?, url: String, ip: String, result: AllnetResult) =
    reportResult(callback, url, ip, result)

/** The DNS type all-net lookups give while all-net DNS is on, else 0. */
internal fun AllnetHttpDnsManager.Companion.allnetDnsType(): Int =
    if (currentStatus() == 1) DnsType.TYPE_HTTP_ALLNET.value else 0

/** HttpDnsCore under the names the networking centre's set-up gives its arguments. */
fun HttpDnsCore(
    heyCenter: com.heytap.nearx.taphttp.core.HeyCenter,
    env: com.heytap.httpdns.env.DnsEnv,
    dnsConfig: com.heytap.httpdns.env.DnsConfig,
    extDnsConf: com.heytap.httpdns.allnet.AllnetDnsConfig,
    databaseHelper: DatabaseHelper,
    sharedPreferences: android.content.SharedPreferences,
    store: com.heytap.trace.AppTraceHelper?,
    executorService: ExecutorService?
): HttpDnsCore = HttpDnsCore(heyCenter, env, dnsConfig, extDnsConf, databaseHelper, sharedPreferences, store as com.heytap.trace.TraceConfig?, executorService)
