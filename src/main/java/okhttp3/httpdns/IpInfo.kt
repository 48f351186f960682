package okhttp3.httpdns

import com.heytap.common.util.DateUtils
import java.net.InetAddress
import java.util.concurrent.CopyOnWriteArrayList

/**
 * One address of a host as a DNS source gave it: for a carrier and port, with its weight, domain
 * unit, time to live ([expire] in clock ms) and the failures seen on it.
 */
class IpInfo(
    var host: String,
    var dnsType: Int,
    var ttl: Long,
    var carrier: String,
    var ip: String,
    var port: Int = 0,
    var weight: Int = 0,
    var dnUnitSet: String? = null,
    var failCount: Int = 0,
    var failTime: Long = 0L,
    var failMsg: String? = null,
    var expire: Long = DateUtils.getClockMillis() + ttl * 1000,
    var inetAddress: InetAddress? = null,
    var inetAddressList: CopyOnWriteArrayList<InetAddress>? = null
) {
    /**
     * expire still comes from its default. For example, ttl 60 expires 60000 ms after
     * construction.
     */
    constructor(host: String, dnsType: Int, ttl: Int, carrier: String, ip: String) :
        this(host, dnsType, ttl.toLong(), carrier, ip, port = 0)

    /**
     * Strictly past expire: at exactly expire the address still counts as live.
     */
    val isExpire: Boolean
        get() = expire < DateUtils.getClockMillis()

    /** Whether it failed within the last [windowMs] (30 minutes unless given). */
    fun isFailedRecently(windowMs: Long = FAIL_WINDOW_MS): Boolean =
        failCount > 0 && DateUtils.getClockMillis() - failTime < windowMs

    /** Clears the failures; true when there were any. */
    fun markSuccess(): Boolean {
        // Returns false without changing anything when there is no failure to clear.
        if (failCount == 0 && failMsg == null) return false
        failCount = 0
        failTime = 0L
        failMsg = null
        return true
    }

    fun markFailed(count: Int, timeMs: Long, msg: String?) {
        // Counts add up across calls, while the time and message are replaced by the latest.
        failCount += count
        failTime = timeMs
        failMsg = msg
    }

    override fun toString(): String =
        "IpInfo(host=$host, dnsType=$dnsType, carrier=$carrier, ip=$ip, port=$port, weight=$weight, dnUnitSet=$dnUnitSet, " +
            "ttl=$ttl, expire=$expire, failCount=$failCount, failTime=$failTime, failMsg=$failMsg)"

    private companion object {
        /**
         * 30 * 60 * 1000 = 1800000 ms.
         */
        const val FAIL_WINDOW_MS = 30 * 60 * 1000L
    }
}
