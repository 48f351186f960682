package com.heytap.common.bean

import java.util.concurrent.ConcurrentHashMap

/**
 * One address lookup: the URL it is for, its host and port, and values the interceptors hand on.
 */
class DnsRequest(private val url: String, private val hostInfo: UrlInfo, private val autoIpFamily: Boolean = true) {
    /**
     * A concurrent map, so interceptors on different threads can share extras; it takes no null
     * values.
     */
    private val extras = ConcurrentHashMap<String, Any>()

    fun getHostInfo(): UrlInfo = hostInfo

    /** The URL the lookup is for. */
    fun getDnsType(): String = url

    fun isAutoIpFamily(): Boolean = autoIpFamily

    /**
     * A stored value that is not a Boolean counts as missing and gives the default.
     */
    fun getBoolean(key: String, default: Boolean): Boolean = extras[key] as? Boolean ?: default

    fun put(key: String, value: Any) {
        extras[key] = value
    }

    fun get(key: String): Any? = extras[key]
}
