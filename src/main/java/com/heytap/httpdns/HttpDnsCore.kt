/*
 * Wires HTTPDNS into a HeyCenter instance. Construction builds the device resource, server host
 * manager and white list, then registers lookup interceptors, a request-header handler and a
 * response-header interceptor. When HTTP DNS or allnet DNS is enabled, it also creates the union
 * logic and the domain-unit and DNS-list managers. Afterwards, connection reports, refreshes and
 * DNS-type queries are gated by the white list and delegated to the optional union logic. Outgoing
 * requests receive TAP-SET, GSLB and Route-Data headers, while response headers feed GSLB commands
 * and the GSLB key back in; background work runs on the device resource's executor.
 */
package com.heytap.httpdns

import android.content.SharedPreferences
import android.net.Uri
import android.util.Base64
import com.heytap.common.TaskExecutor
import com.heytap.common.dns.DnsType
import com.heytap.common.interfaces.DeviceComponent
import com.heytap.common.interfaces.HttpDnsService
import com.heytap.common.interfaces.IpAddressVerifier
import com.heytap.common.interfaces.RequestHeaderHandler
import com.heytap.common.interfaces.ResponseHeaderInterceptor
import com.heytap.common.util.DateUtils
import com.heytap.common.util.NumberUtils
import com.heytap.httpdns.allnet.AllnetDnsConfig
import com.heytap.httpdns.allnet.AllnetHttpDnsManager
import com.heytap.httpdns.combine.DnsCombineInterceptor
import com.heytap.httpdns.combine.DnsUnionLogic
import com.heytap.httpdns.command.GslbCommandHandler
import com.heytap.httpdns.dnsList.AddressInfo
import com.heytap.httpdns.dnsList.DnsListManager
import com.heytap.httpdns.domainUnit.DomainUnitManager
import com.heytap.httpdns.env.DeviceResource
import com.heytap.httpdns.env.DnsConfig
import com.heytap.httpdns.env.DnsEnv
import com.heytap.httpdns.serverHost.ServerHostInfo
import com.heytap.httpdns.serverHost.ServerHostManager
import com.heytap.httpdns.serverHost.ServerHostUrlFactory
import com.heytap.httpdns.whilteList.WhiteInterceptorPlaceholder
import com.heytap.httpdns.whilteList.WhiteList
import com.heytap.nearx.taphttp.core.HeyCenter
import com.heytap.nearx.taphttp.statitics.HttpStatHelper
import com.heytap.trace.TraceConfig
import okhttp3.httpdns.IpInfo
import java.util.concurrent.ExecutorService

/**
 * HTTPDNS 的核心类
 */
class HttpDnsCore(
    private val heyCenter: HeyCenter,
    private val env: DnsEnv,
    private val dnsConfig: DnsConfig,
    private val allnetDnsConfig: AllnetDnsConfig,
    private val dnsDao: DnsDao,
    private val spConfig: SharedPreferences,
    private val trace: TraceConfig?,
    executor: ExecutorService?,
) : HttpDnsService {
    /**
     * Built in init, but its load runs on the executor, so contains() can be called while loading
     * is still in progress.
     */
    val whiteList: WhiteList
    val deviceResource: DeviceResource
    val serverHostManager: ServerHostManager

    /**
     * Stays null unless dnsConfig.enable or allnetDnsConfig.enable is true; each method that
     * depends on it returns false or skips refreshing when it is null.
     */
    private var dnsUnionLogic: DnsUnionLogic? = null

    /**
     * Created under the same enable condition as dnsUnionLogic, otherwise null.
     */
    private var domainUnitManager: DomainUnitManager? = null
    private var dnsListManager: DnsListManager? = null

    // GSLB 指令处理器，处理响应和请求中的 GSLB header
    private val gslbCommandLazy = lazy { GslbCommandHandler(this) }
    /**
     * Built on first access from either header path; Kotlin's default lazy is synchronized, so
     * concurrent first calls share one instance.
     */
    val gslbCommandHandler: GslbCommandHandler
        get() = gslbCommandLazy.value

    /**
     * Process-wide holder shared by all HttpDnsCore instances.
     */
    companion object {
        @Volatile
        var dnsExecutorHolder: TaskExecutor<String>? = null
            private set

        fun holderFor(executor: ExecutorService): TaskExecutor<String>? {
            if (dnsExecutorHolder == null) {
                synchronized(HttpDnsCore::class.java) {
                    if (dnsExecutorHolder == null) {
                        dnsExecutorHolder = TaskExecutor.create(executor)
                    }
                }
            }
            return dnsExecutorHolder
        }
    }

    init {
        // The !! throws if no DeviceComponent is registered, which aborts construction.
        val networkComponent: DeviceComponent = heyCenter.getComponent(DeviceComponent::class.java)!!
        val statHelper = heyCenter.getComponent(HttpStatHelper::class.java)
        deviceResource = DeviceResource(
            heyCenter.context,
            heyCenter.logger,
            spConfig,
            networkComponent,
            executor ?: HeyCenter.getIOExcPool()
        )
        // Needs deviceResource, so it must come after it.
        serverHostManager = ServerHostManager(env, dnsConfig, deviceResource, dnsDao, statHelper)
        //初始化host信息，再初始化白名单
        val serverHostInfoLazy = lazy {
            // Wrapped in lazy so whiteList and dnsUnionLogic receive the same ServerHostInfo;
            // whiteList forces it immediately below, so it is built once during init.
            ServerHostInfo(
                env,
                deviceResource.getLogger(),
                trace,
                ServerHostUrlFactory.create(env, serverHostManager),
                deviceResource
            )
        }

        whiteList = WhiteList(
            env,
            dnsConfig,
            deviceResource,
            dnsDao,
            serverHostInfoLazy.value,
            statHelper,
        )
        // Loading the configured white-list hosts is moved off the constructing thread.
        deviceResource.getExecutor().execute { whiteList.load(dnsConfig.whiteListHosts) }

        // Registered before DnsCombineInterceptor, which is only added when a DNS feature is
        // enabled.
        heyCenter.addLookupInterceptors(WhiteInterceptorPlaceholder(whiteList, heyCenter.logger))
        if (dnsConfig.enable || allnetDnsConfig.enable) {
            val dnsUnionLogic = DnsUnionLogic(
                env,
                dnsConfig,
                deviceResource,
                dnsDao,
                serverHostInfoLazy.value,
                statHelper,
            )

            // The region is set before the combine interceptor can route lookups to allnet DNS.
            AllnetHttpDnsManager.setRegion(env.getRegion())
            heyCenter.addLookupInterceptors(
                DnsCombineInterceptor(
                    dnsUnionLogic, heyCenter.logger,
                    enableHttpDns = dnsConfig.enable,
                    enableAllnetDns = allnetDnsConfig.enable,
                    extDnsCallback = allnetDnsConfig.extDnsCallback
                )
            )
            this.dnsUnionLogic = dnsUnionLogic

            domainUnitManager = DomainUnitManager(dnsConfig, deviceResource, dnsDao, statHelper)
            dnsListManager = DnsListManager(dnsConfig, deviceResource, dnsDao)
        }

        // Uses the same executor fallback as DeviceResource when no executor was given.
        if (allnetDnsConfig.enable) {
            AllnetHttpDnsManager.initialize(
                deviceResource.getAppContext(),
                allnetDnsConfig.region,
                allnetDnsConfig.appId,
                allnetDnsConfig.appSecret,
                executor ?: HeyCenter.getIOExcPool(),
                deviceResource
            )
        }
        // Every request URL's extra headers are produced by buildRequestHeaders.
        heyCenter.addRequestHeaderHandle(object : RequestHeaderHandler {
            override fun addRequestHeader(url: String): Map<String, String> {
                return buildRequestHeaders(url)
            }
        })

        heyCenter.addResponseHeaderInterceptors(object : ResponseHeaderInterceptor {
            override fun handleRspHeader(
                url: String,
                headerGet: (name: String) -> String?
            ) {
                applyGslbHeaders(url, headerGet)
            }
        })
    }

    override fun addWhiteHost(host: String) {
        whiteList.addHost(host)
    }

    /**
     * Non-white-listed hosts are ignored. Otherwise, when the union logic is absent or has no
     * entry for the host, a fresh HTTP-type AddressInfo for the current carrier is used.
     */
    override fun reportConnectResult(host: String, port: Int?, connIp: String, success: Boolean, errorMsg: String) {
        if (!isInWhiteList(host)) {
            return
        }
        val logic = dnsUnionLogic
        val addressInfo = logic?.getAddressInfo(host)
            ?: AddressInfo(
                host,
                DnsType.TYPE_HTTP.value,
                NumberUtils.toSafeString(deviceResource.deviceInfo.getCarrier())
            )
        val carrier = deviceResource.deviceInfo.getCarrier()
        val dnUnitSet = NumberUtils.toSafeString(logic?.getDnUnitSet(host))
        //查询指定ip的IpInfo
        val res = mutableListOf<IpInfo>()
        addressInfo.ipList
            .filter {
                return@filter it.carrier == carrier &&
                        it.inetAddressList?.map { inetAddress -> inetAddress.hostAddress }
                            ?.contains(connIp) == true
            }
            .filter {
                if (port == null) {
                    return@filter true
                }
                it.port == port
            }
            .forEach {
                //再根据状态标记成功或失败，保存至DB
                if (success) {
                    addressInfo.latelyIp = it
                    if (it.markSuccess()) {
                        res.add(it)
                        deviceResource.getLogger().debug("HttpDnsCore", "mark ip success:$it")
                    }
                } else {
                    it.markFailed(1, DateUtils.getClockMillis(), errorMsg)
                    deviceResource.getLogger().warn("HttpDnsCore", "mark IP failed:$it")
                    res.add(it)
                }
            }
        // Called even when nothing matched, so it may receive an empty list.
        dnsDao.saveIps(res)

        // A forced refresh is scheduled only after a failure that leaves the address without an
        // available IP.
        deviceResource.getExecutor().execute {
            if (!addressInfo.isAddressAvailable && !success) {
                deviceResource.getLogger().warn(
                    "HttpDnsCore",
                    "refresh dns dnSet $dnUnitSet for has not available ip info"
                )
                // With dn units enabled, refreshing waits until the host has a unit set; an empty
                // string from toSafeString skips it.
                if (!dnsConfig.dnUnitEnabled || dnUnitSet.isNotEmpty()) {
                    dnsUnionLogic?.refreshAddressInfo(addressInfo, isThrottle = false, isOnce = false, scheduleOnly = false)
                }
            }
        }
    }

    /**
     * Only allnet-type results are forwarded, and only while allnet DNS is enabled; every other
     * type is ignored.
     */
    override fun reportLookupResult(
        url: String,
        ip: String,
        type: Int,
        success: Boolean,
        fromCache: Boolean,
        error: String
    ) {
        if (type == DnsType.TYPE_HTTP_ALLNET.value) {
            val result = AllnetResult()
            result.setFromCache(fromCache)
            result.setSuccess(success)
            result.setError(error)
            if (allnetDnsConfig.enable) {
                AllnetHttpDnsManager.dispatchResult(allnetDnsConfig.extDnsCallback, url, ip, result)
            }
        }
    }

    /**
     * The two headers are independent: a missing header yields null and only that step is skipped.
     */
    fun applyGslbHeaders(url: String, headerGet: (name: String) -> String?) {
        headerGet("TAP-GSLB")?.let { gslbHeader ->
            gslbCommandHandler.handleGslbHeader(url, gslbHeader)
        }
        headerGet("TAP-GSLB-KEY")?.let { gslbKey ->
            deviceResource.setGslbKey(gslbKey)
        }
    }

    /**
     * A refresh that ignores throttling runs only when the union logic reports the unit was
     * updated; a null logic returns false.
     */
    fun updateDomainUnit(
        host: String,
        dnUnitSet: String,
        rcode: Long,
        type: String,
        isForce: Boolean
    ): Boolean {
        val updated = dnsUnionLogic?.updateDomainUnit(host, dnUnitSet, rcode, type, isForce) ?: false
        if (updated) {
            return dnsUnionLogic?.refreshIfNeeded(host, refreshLocalOnly = false, ignoreThrottle = true, scheduleOnly = false)
                ?: false
        }
        return false
    }

    /**
     * 刷新域名的IP列表
     * @param host 域名
     * @param isOnce 为 true 时同步刷新并返回结果，否则异步刷新并返回 false
     */
    fun refreshHost(host: String, isOnce: Boolean): Boolean {
        // Returns false without refreshing when both DNS features are disabled, whatever isOnce
        // is.
        val logic = dnsUnionLogic ?: return false
        return if (isOnce) {
            logic.refreshIfNeeded(host, refreshLocalOnly = false, ignoreThrottle = true, scheduleOnly = true)
        } else {
            deviceResource.getExecutor().execute {
                logic.refreshIfNeeded(host, refreshLocalOnly = false, ignoreThrottle = true, scheduleOnly = true)
            }
            false
        }
    }

    /**
     * 刷新白名单
     * @param isNeedImmediate 为 true 时不管白名单是否需要刷新都进行刷新
     * @param isImmediate 为 true 时同步刷新并返回结果，否则异步刷新并返回 false
     */
    fun refreshHost(isNeedImmediate: Boolean, isImmediate: Boolean): Boolean {
        // In the async branch the lambda's Boolean result is discarded.
        return if (isImmediate) {
            if (isNeedImmediate || whiteList.needRefresh()) whiteList.refresh() else false
        } else {
            deviceResource.getExecutor().execute {
                if (isNeedImmediate || whiteList.needRefresh()) whiteList.refresh() else false
            }
            false
        }
    }

    /**
     * 获取域名使用的DNS类型
     * @param host 域名
     *
     * @return DNS类型，0 表示不使用 HTTPDNS
     */
    override fun getDnsType(host: String): Int {
        // Precedence: a white-listed host with HTTP DNS enabled gets 1 even if it is an IP
        // literal. Example: with only allnet enabled, a host the verifier accepts as an IP gets 0;
        // if no verifier service exists, that check is skipped.
        if (!dnsConfig.enable && !allnetDnsConfig.enable) {
            return 0
        }
        val verifier = HeyCenter.getService(IpAddressVerifier::class.java)
        return when {
            dnsConfig.enable && isInWhiteList(host) -> 1
            verifier?.verifyAsIpAddress(host) == true -> 0
            allnetDnsConfig.enable -> AllnetHttpDnsManager.allnetDnsType()
            else -> 0
        }
    }

    /**
     * ignoreThrottle follows isNeedImmediate; returns false when the union logic is null.
     */
    fun refreshHostWithFlag(
        host: String,
        isNeedImmediate: Boolean
    ): Boolean {
        return dnsUnionLogic?.refreshIfNeeded(
            host,
            refreshLocalOnly = false,
            ignoreThrottle = isNeedImmediate,
            scheduleOnly = false
        ) ?: false
    }

    /**
     * A URL without a host gets no headers. TAP-SET is omitted for hosts forced to local DNS.
     * Otherwise it defaults to an empty value and is replaced by the unit set unless that is null
     * or DEFAULT_DN_UNIT.
     */
    fun buildRequestHeaders(url: String): Map<String, String> {
        val parsedUri = Uri.parse(url)
        val host = parsedUri.host
        if (host.isNullOrEmpty()) {
            return emptyMap()
        }

        val headers = mutableMapOf<String, String>()
        if (!isForceLocalDns(host)) {
            headers["TAP-SET"] = ""
            val unitSet = getDnUnitSet(host)
            if (unitSet != null && unitSet != DomainUnitManager.DEFAULT_DN_UNIT) {
                headers["TAP-SET"] = unitSet
            }
        }
        // Added after TAP-SET, so a GSLB header with the same name replaces it.
        headers.putAll(gslbCommandHandler.buildHeaders(host))

        // Set last, so Route-Data is always present for a URL with a host.
        headers["Route-Data"] = buildRouteData()
        return headers
    }

    fun resetWhiteList() {
        whiteList.clear()
    }

    /**
     * 判断域名是否在白名单中
     * @param host 域名
     *
     * @return 是否在白名单中
     */
    fun isInWhiteList(host: String): Boolean {
        return whiteList.contains(host)
    }

    /**
     * 获取域名对应的单元化编码
     * @param host 域名
     * @return 单元化编码
     */
    fun getDnUnitSet(host: String): String? {
        return dnsUnionLogic?.getDnUnitSet(host)
    }

    /**
     * 判断是否强制使用本地DNS解析
     */
    private fun isForceLocalDns(host: String): Boolean {
        // A per-host preference key; hosts without an entry default to false.
        return deviceResource.sharedPreferences.getBoolean("gslb_force_local_dns_$host", false)
    }

    private fun buildRouteData(): String {
        // 1 + OS version + appId + App version + Model + Region + Environment
        val sb = StringBuilder()
        sb.append(1)
        sb.append("\u0001")
        sb.append(deviceResource.deviceInfo.getOsVersion())
        sb.append("\u0001")
        sb.append(dnsConfig.appId)
        sb.append("\u0001")
        sb.append(deviceResource.deviceInfo.getAppVersion())
        sb.append("\u0001")
        sb.append(deviceResource.deviceInfo.getModel())
        sb.append("\u0001")
        sb.append(dnsConfig.region)
        sb.append("\u0001")
        sb.append(dnsConfig.environment)

        val str = sb.toString()
        val encode = Base64.encode(str.toByteArray(Charsets.UTF_8), Base64.NO_WRAP)
        return String(encode, Charsets.UTF_8)
    }


}
