/*
 * Resolves addresses for the one host given at construction through an HTTP lookup service.
 * getDnsList runs one lookup at a time on this instance and counts the callers waiting or running
 * so that isBusy can report them. queryDnsList loads the database's records into ramCache once,
 * then returns unexpired cached entries keyed by host plus carrier name. Only when none are valid,
 * onlyCache is false and a minute has passed since the last request does it send a signed request
 * from buildServerRequest through hostFetcher. The request's parser decodes the body with
 * parseExtResponse, and the addresses it returns are written to ramCache and saved to the database
 * on the executor.
 */
package com.heytap.httpdns.allnet

import com.heytap.common.api.UrlParser
import com.heytap.common.bean.DnsType
import com.heytap.common.bean.UrlInfo
import com.heytap.common.util.DateUtils
import com.heytap.common.util.NumberUtils
import com.heytap.common.util.SignUtils
import com.heytap.httpdns.DatabaseHelper
import com.heytap.httpdns.env.DeviceResource
import com.heytap.httpdns.env.DnsEnv
import com.heytap.httpdns.serverHost.ServerApi
import com.heytap.httpdns.serverHost.ServerHostInfo
import com.heytap.httpdns.serverHost.ServerHostProvider
import com.heytap.httpdns.serverHost.ServerHostRequest
import com.heytap.nearx.taphttp.core.HeyCenter
import okhttp3.httpdns.IpInfo
import org.json.JSONObject
import java.util.Collections

internal class AllnetDnsResolver(
        private val host: String,
        private val env: DnsEnv,
        private val deviceResource: DeviceResource,
        private val database: DatabaseHelper
) {

    companion object {

        private const val TAG = "AllnetDnsSub"

        /**
         * These JSON keys are read in parseExtResponse; ret and version are required, so a body
         * without them fails the parse.
         */
        private const val KEY_RET = "ret"

        private const val KEY_ERRMSG = "errmsg"

        private const val KEY_VERSION = "version"

        private const val KEY_RESULT = "result"

        private const val KEY_IP = "ip"

        private const val KEY_TTL = "ttl"
        private const val KEY_WHITE = "white"
        private const val KEY_BLACK = "black"
        private const val KEY_EC_FILTER = "ecFilter"

        /**
         * This is the minimum time between server requests, in milliseconds: 60 * 1000 = 60000,
         * one minute. queryDnsList checks it against lastRequestTime.
         */
        private const val MIN_REQ_GAP = 60 * 1000L

    }

    private val logger by lazy { deviceResource.logger() }

    private val executor by lazy { deviceResource.executor() }

    private val carrier by lazy { deviceResource.deviceInfo() }

    /**
     * This can be null; buildServerRequest then passes a null real URL to NumberUtils.format.
     */
    private val service: UrlParser? by lazy { HeyCenter.getService(UrlParser::class.java) }

    private val hostFetcher: ServerHostInfo by lazy {
        ServerHostInfo(
                env,
                logger,
                null,
                ServerHostProvider.create(env),
                deviceResource
        )
    }

    /**
     * The flag is set before the database read, so stored records are merged into ramCache at most
     * once per instance, even when that read returns nothing.
     */
    private var cacheLoaded = false

    /**
     * This is the clock time when the last server request returned. It starts at 0 and is shared
     * by every carrier key.
     */
    private var lastRequestTime = 0L

    /**
     * Lookups use host followed by the carrier name as the key, so each carrier keeps its own
     * address list for the host.
     */
    private val ramCache = mutableMapOf<String, List<IpInfo>>()

    /**
     * This counts the callers inside getDnsList. It is guarded by lock rather than this, so isBusy
     * can read it while a lookup holds the instance monitor.
     */
    private var requestCount = 0

    private val lock = Any()

    /**
     * ret stays -1 for an empty body and is set to -1 on any parse error. isSuccess is therefore
     * true only when the body parses and carries ret 200.
     */
    private fun parseExtResponse(host: String, data: String?): ExtDnsResult {
        val result = ExtDnsResult()
        if (data == null || data.isEmpty()) {
            result.msg = "empty body"
            return result
        }
        try {
            val jsonObject = JSONObject(data)
            result.ret = jsonObject.getInt(KEY_RET)
            result.version = jsonObject.getInt(KEY_VERSION)
            if (jsonObject.has(KEY_ERRMSG)) {
                result.msg = jsonObject.getString(KEY_ERRMSG)
            }
            if (jsonObject.has(KEY_RESULT)) {
                val subObj = jsonObject.getJSONObject(KEY_RESULT)
                val ttl = subObj.getInt(KEY_TTL)
                // A non-positive ttl throws; the catch below turns this into a failed result with
                // ret -1.
                if (ttl <= 0) {
                    throw IllegalArgumentException("Error: ttl <= 0")
                }
                val ips = if (subObj.has(KEY_IP)) {
                    subObj.getString(KEY_IP)
                } else {
                    null
                }
                if (!ips.isNullOrEmpty()) {
                    val ipArr = ips.split(",".toRegex()).dropLastWhile { it.isEmpty() }
                    if (host.isNotEmpty()) {
                        for (ipItem in ipArr) {
                            // Each address gets the HTTP allnet type, the response ttl and the
                            // current carrier name. Entries that are already expired are not
                            // added.
                            val ipInfo = IpInfo(host, DnsType.TYPE_HTTP_ALLNET.value(), ttl, carrier.carrierName(), ipItem)
                            if (ipItem.isNotEmpty() && !ipInfo.isExpire()) {
                                result.list.add(ipInfo)
                            }
                        }
                    }
                }
                // Any flag that the result object lacks keeps its default of false.
                if (subObj.has(KEY_WHITE)) {
                    result.white = subObj.getBoolean(KEY_WHITE)
                }
                if (subObj.has(KEY_BLACK)) {
                    result.black = subObj.getBoolean(KEY_BLACK)
                }
                if (subObj.has(KEY_EC_FILTER)) {
                    result.ecFilter = subObj.getBoolean(KEY_EC_FILTER)
                }
            }
        } catch (ex: Throwable) {
            // 这里如果有异常，认为该响应是无效的，和服务器错误类似
            result.ret = -1
            result.msg = ex.message
            logger.error(TAG, "parse ext dns data $result")
        }
        return result
    }

    private fun buildServerRequest(url: String, host: String, appId: String, appSecret: String):
            ServerHostRequest<List<IpInfo>> {
        val parsedUrl: UrlInfo? = service?.parse(url)
        val realUrl = if (parsedUrl != null) {
            val portSuffix = if (parsedUrl.scheme() == "http" && parsedUrl.port() == 80 ||
                    parsedUrl.scheme() == "https" && parsedUrl.port() == 443) "" else ":${parsedUrl.port()}"
            "${parsedUrl.scheme()}://$host$portSuffix"
        } else {
            null
        }
        val eUrl = NumberUtils.format(realUrl)
        val request = ServerHostRequest<List<IpInfo>>(ServerApi.ALNT.path(), false, isGet = true)
        // The checker lambda is true only for a non-empty parsed list.
        request.setChecker { !it.isNullOrEmpty() }
        return request
                .setParser { response ->
                    if (response?.isSuccess() == true) {
                        val rs = parseExtResponse(host, response.body())
                        if (rs.isSuccess()) {
                            rs.list
                        } else {
                            emptyList()
                        }
                    } else {
                        emptyList()
                    }
                }
                .let {
                    // The sign covers appId, appSecret, dn and ts in this fixed order. ts is sent
                    // as its own parameter, but appSecret only enters through the sign.
                    val ts = DateUtils.getClockMillis().toString()
                    val sign = SignUtils.sign("appId=$appId&appSecret=$appSecret&dn=$host&ts=$ts")
                    it.addParam("dn", host)
                    it.addParam("ts", ts)
                    it.addParam("appId", appId)
                    it.addParam("sign", sign)
                    it.addParam("uri", eUrl)
                    it.addParam("f", "json")
                    it
                }
    }

    /**
     * This returns unexpired cached entries first. It returns null when the cache has no valid
     * entry and either onlyCache is set or the last request was under a minute ago. Otherwise it
     * returns the server's answer, which may be null or empty.
     */
    private fun queryDnsList(
            reqUrl: String,
            onlyCache: Boolean,
            appId: String,
            appSecret: String
    ): List<IpInfo>? {
        val carr = carrier.carrierName()
        if (!cacheLoaded) {
            cacheLoaded = true
            val cacheInfoList = database.queryIpInfo(DnsType.TYPE_HTTP_ALLNET)
            ramCache.putAll(cacheInfoList)
            logger.debug(TAG, "getDnsListImpl. read from db to cache. host:$host,$cacheInfoList,carrier:$carr")
        }
        val key = host.plus(carr)
        // The list is copied so that filtering leaves the stored list untouched; the copy is
        // written back only after a non-empty server answer.
        var ramCacheInfo = ramCache[key]?.toMutableList()
        if (ramCacheInfo != null && ramCacheInfo.isNotEmpty()) {
            logger.debug(TAG, "getDnsListImpl. got ram cache for host:$host, carrier:$carr")
            val validInfoList = arrayListOf<IpInfo>()
            for (ipInfo in ramCacheInfo) {
                if (!ipInfo.isExpire()) {
                    validInfoList.add(ipInfo)
                }
            }
            // If every cached entry has expired, control falls through to the onlyCache and
            // request-gap checks.
            if (validInfoList.isNotEmpty()) {
                logger.debug(TAG, "getDnsListImpl. got ram cache for host:$host, carrier:$carr, hasValid")
                return validInfoList
            }
        }
        if (onlyCache) {
            logger.debug(TAG, "getDnsListImpl. return for only cache. host:$host, carrier:$carr")
            return null
        }
        // For example, a request that returned at clock 100000 blocks server lookups for every
        // carrier until 160000.
        val reqGap = DateUtils.getClockMillis() - lastRequestTime
        if (reqGap < MIN_REQ_GAP) {
            logger.debug(TAG, "getDnsListImpl. return for req gap less than 60_000 ms. host:$host, carrier:$carr")
            return null
        }
        logger.debug(TAG, "getDnsListImpl. request from server. host:$host, carrier:$carr")
        val dataInfoList = hostFetcher.sendRequest(buildServerRequest(reqUrl, host, appId, appSecret))
        // The time is recorded whether or not data came back, so empty or failed answers are also
        // spaced a minute apart.
        lastRequestTime = DateUtils.getClockMillis()
        if (dataInfoList != null && dataInfoList.isNotEmpty()) {
            logger.debug(TAG, "getDnsListImpl. store to ram. host:$host, carrier:$carr")
            if (ramCacheInfo == null) {
                ramCacheInfo = mutableListOf<IpInfo>().also {
                    ramCache[host.plus(carr)] = it
                }
            }
            ramCacheInfo.clear()
            ramCacheInfo.addAll(dataInfoList)
            // 缓存中取出的是副本，需要重新写回
            ramCache[key] = ramCacheInfo
            logger.debug(TAG, "getDnsListImpl. store to db. host:$host, carrier:$carr")
            // The database write runs on the executor, and the return does not wait for it.
            executor.execute {
                database.saveIpInfo(dataInfoList)
            }
        }
        return if (dataInfoList == null) {
            null
        } else {
            // An empty server answer is returned as an empty list but is not stored in ramCache.
            Collections.unmodifiableList(dataInfoList)
        }
    }

    /**
     * requestCount is raised before the caller waits for the instance monitor, so isBusy counts
     * queued callers as well as the running one. The finally block lowers it even when the lookup
     * throws.
     */
    fun getDnsList(reqUrl: String, onlyCache: Boolean, appId: String, appSecret: String): List<IpInfo>? {
        synchronized(lock) {
            requestCount++
        }
        try {
            synchronized(this) {
                logger.debug(TAG, "getDnsListImpl. start lookup url:$reqUrl, onlyCache:$onlyCache")
                val dnsList = queryDnsList(reqUrl, onlyCache, appId, appSecret)
                logger.debug(TAG, "getDnsListImpl. lookup over. url:$reqUrl, onlyCache:$onlyCache")
                return dnsList
            }
        } finally {
            synchronized(lock) {
                requestCount--
            }
        }
    }

    fun isBusy(): Boolean {
        synchronized(lock) {
            return requestCount > 0
        }
    }

    /**
     * Only the memory map is emptied. cacheLoaded stays true, so the database records are not read
     * back; the map refills only from later server answers.
     */
    fun clearCache() {
        ramCache.clear()
    }

    /**
     * ret defaults to -1, and only 200 counts as success.
     */
    data class ExtDnsResult(
            var ret: Int = -1,
            var msg: String? = null,
            var version: Int = 0,
            val list: MutableList<IpInfo> = arrayListOf(),
            var white: Boolean = false,
            var black: Boolean = false,
            var ecFilter: Boolean = false
    ) {
        fun isSuccess(): Boolean {
            return ret == 200
        }
    }

}
