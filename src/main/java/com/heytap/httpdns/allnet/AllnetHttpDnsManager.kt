/*
 * Resolves host names through per-host AllnetDnsResolver objects and reports lookup outcomes to
 * callbacks, using one process-wide manager held in the companion object. Callers use the static
 * resolveHost and reportResult, which do nothing until init has built the instance. Resolution
 * first filters out disabled states, empty hosts and literal IPs. It then gets or creates a
 * resolver for the host, asks it for an IpInfo list, and drops the resolver again unless it
 * reports itself busy. Each returned IpInfo gets an InetAddress attached before the list goes back
 * to the caller. Results are handed to the device I/O executor, which calls the per-call callback
 * and then the global one.
 */
package com.heytap.httpdns.allnet

import android.content.Context
import com.heytap.common.Logger
import com.heytap.common.util.IpAddressUtils
import com.heytap.common.util.orZero
import com.heytap.httpdns.DatabaseHelper
import com.heytap.httpdns.DnsResult
import com.heytap.httpdns.env.DeviceResource
import com.heytap.httpdns.env.DnsEnv
import com.heytap.httpdns.env.EnvType
import okhttp3.httpdns.IpInfo
import java.net.InetAddress
import java.net.UnknownHostException
import java.util.Locale
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.ExecutorService

/**
 * Construction fails with IllegalArgumentException from require when appId or appSecret is empty.
 */
class AllnetHttpDnsManager(
        private val envVariant: DnsEnv,
        private val httpDnsDao: DatabaseHelper,
        val deviceResource: DeviceResource,
        private val allnetDnsConfig: AllnetDnsConfig
) {
    /**
     * Read once from envVariant in init; later changes to the env are not seen by this instance.
     */
    private val enabled: Boolean
    /**
     * These lazy holders defer reading deviceResource until a log line, context or executor is
     * first needed.
     */
    private val appContextProvider = lazy { deviceResource.context.applicationContext }
    private val loggerProvider = lazy { deviceResource.logger }
    private val executorProvider = lazy { deviceResource.ioExecutor }
    /**
     * A resolver stays here only while it reports busy after a lookup; otherwise it is removed
     * right after use.
     */
    private val subInstances = ConcurrentHashMap<String, AllnetDnsResolver>() // host to resolver

    init {
        require(allnetDnsConfig.appId.isNotEmpty()) { "appId cannot be null" }
        require(allnetDnsConfig.appSecret.isNotEmpty()) { "appSecret cannot be null" }
        logger.debug(logTag, "init. appId:${allnetDnsConfig.appId}")
        enabled = envVariant.enabled
    }


    private fun resolveHost(
            host: String,
            url: String,
            forceSync: Boolean
    ): List<IpInfo>? {
        // The checks run from cheapest to most specific, and each one returns null, which tells
        // the caller this manager did not handle the host.
        if (!enabled) {
            return null
        }
        if (host.isEmpty()) {
            logger.verbose(logTag, "ignore empty host. url:$url")
            return null
        }

        if (!globalEnabled) {
            logger.debug(logTag, "allnet global disabled. ignore host:$host")
            return null
        }

        // if host is ip, return
        if (IpAddressUtils.isIp(host)) {
            logger.verbose(logTag, "ignore ip. host($host)")
            return null
        }

        // 1. check allnet first
        val extDns = lookupSubHost(host, url, forceSync)
        // 2. create inetAddress
        if (extDns != null) {
            // Each IpInfo is changed in place, so the caller gets the same objects back with
            // addresses attached.
            for (ipInfo in extDns) {
                createInetAddress(ipInfo)
            }
            if (extDns.size.orZero() > 0) {
                logger.info(logTag, "lookup ext dns $extDns")
            }
            // An empty list is returned as is, which the caller can tell apart from null.
            return extDns
        }

        return null
    }

    private fun lookupSubHost(
            host: String,
            url: String,
            forceSync: Boolean
    ): List<IpInfo>? {
        if (!globalEnabled) {
            return null
        }
        // Example: a first call for "a.example" creates and caches a resolver; if it is not busy
        // after getDnsList, it is cleared and removed, so the next call builds a new one.
        var resolver: AllnetDnsResolver
        // A get followed by a put is not atomic, so two threads can each create a resolver
        // for the same host and the last put wins.
        val existing = subInstances[host]
        if (existing != null) {
            resolver = existing
            logger.debug(logTag, "get exist sub($host)")
        } else {
            resolver = AllnetDnsResolver(host, envVariant, deviceResource, httpDnsDao)
            subInstances[host] = resolver
            logger.debug(logTag, "create sub($host)")
        }
        val list = resolver.getDnsList(url, forceSync, allnetDnsConfig.appId, allnetDnsConfig.appSecret)
        // A busy resolver is kept in the map so later lookups for the same host reuse it instead
        // of starting another.
        if (!resolver.isBusy()) {
            resolver.clearCache()
            subInstances.remove(host)
            logger.debug(logTag, "sub ($host) cache release")
        } else {
            logger.debug(logTag, "sub($host) still in the cache")
        }
        return list
    }

    /**
     * Attaches a ready-made InetAddress to the IpInfo so no further name lookup is needed. IPv4
     * uses getByAddress with the host name and raw bytes. IPv6 uses getByName on the literal. Any
     * other string leaves the IpInfo untouched.
     */
    private fun createInetAddress(ipInfo: IpInfo) {
        try {
            val inetAddress: InetAddress
            if (IpAddressUtils.isIpv4(ipInfo.getIp())) {
                inetAddress = InetAddress.getByAddress(ipInfo.host, IpAddressUtils.ipToBytes(ipInfo.getIp()))
                ipInfo.setInetAddress(inetAddress)
            } else {
                if (!IpAddressUtils.isIpv6(ipInfo.getIp())) {
                    return
                }
                inetAddress = InetAddress.getByName(ipInfo.getIp())
                ipInfo.setInetAddress(inetAddress)
            }
            // The address list always holds exactly the one address built above.
            ipInfo.setInetAddressList(CopyOnWriteArrayList(listOf(inetAddress)))
        } catch (e: UnknownHostException) {
            // On failure the error is only logged and the IpInfo keeps whatever it had before.
            logger.error(logTag, "create inetAddress fail " + ipInfo.getIp())
        }
    }

    /**
     * Results are dropped when the manager is disabled or the url is empty. globalEnabled is not
     * checked here, unlike resolveHost.
     */
    private fun dispatchResult(
            handler: AllnetDnsCallback?,
            url: String,
            ip: String,
            result: DnsResult
    ) {
        if (!enabled) {
            return
        }
        if (url.isEmpty()) {
            return
        }

        // 异步上报结果
        dispatchAsync(handler, url, ip, result)
    }

    private fun dispatchAsync(
            handler: AllnetDnsCallback?,
            url: String,
            ip: String,
            result: DnsResult
    ) {
        // Callbacks run on the shared I/O executor, so the reporting thread never waits for them.
        getExecutor().execute { notifyListeners(handler, this, url, ip, result) }
    }

    private val logger: Logger
        get() = loggerProvider.value

    private fun getAppContext(): Context {
        return appContextProvider.value
    }

    private fun getExecutor(): ExecutorService {
        return executorProvider.value
    }

    /**
     * Reports 1 only when both the env flag and globalEnabled are true; otherwise it reports 0.
     */
    private val enabledState: Int
        private get() {
            if (!enabled) {
                return 0
            }
            return if (globalEnabled) 1 else 0
        }


    /**
     * These statics are read without locking; only the creation in init is synchronized.
     */
    companion object {
        private val logTag = "AllnetHttpDnsLogic"
        private var instance: AllnetHttpDnsManager? = null
        private var region = ""
        private var gslbHandler: AllnetDnsCallback? = null
        private var globalEnabled = true

        fun currentStatus(): Int {
            // Returns 0 when init has not yet created an instance.
            return instance?.enabledState.orZero()
        }

        /**
         * Returns false when no global callback is set.
         */
        fun checkRequest(context: Context?, host: String?, port: Int?, path: String?): Boolean {
            val handler = getGlobalHandler()
            return handler?.checkRequest(context, host, port, path) ?: false
        }

        /**
         * A null context returns null and creates nothing. Double-checked locking on the class
         * builds the instance once, and later calls ignore their arguments and return that first
         * instance. DnsEnv gets the region upper-cased with the default locale, while
         * AllnetDnsConfig keeps it as passed.
         */
        fun init(context: Context?, region: String, appId: String, appSecret: String, executor: ExecutorService, deviceResource: DeviceResource): AllnetHttpDnsManager? {
            return if (context == null) {
                null
            } else {
                if (instance == null) {
                    synchronized(AllnetHttpDnsManager::class.java) {
                        if (instance == null) {
                            setRegion(region)
                            val envVariant = DnsEnv(EnvType.RELEASE, region.uppercase(Locale.getDefault()))
                            val httpDnsDao = DatabaseHelper.getInstance(context)
                            val allnetDnsConfig = AllnetDnsConfig(true, region, appId, appSecret)
                            setInstance(AllnetHttpDnsManager(envVariant, httpDnsDao, deviceResource, allnetDnsConfig))
                        }
                    }
                }
                instance
            }
        }

        private fun setInstance(instance: AllnetHttpDnsManager?) {
            Companion.instance = instance
        }

        fun setRegion(region: String) {
            Companion.region = region
        }

        /**
         * Returns null before init has created an instance.
         */
        fun resolveHost(host: String, url: String, forceSync: Boolean): List<IpInfo>? {
            val instance = instance
            return instance?.resolveHost(host, url, forceSync)
        }

        private fun getInstance(): AllnetHttpDnsManager? {
            return instance
        }

        /**
         * Does nothing before init has created an instance.
         */
        fun reportResult(handler: AllnetDnsCallback?, url: String, ip: String, result: DnsResult) {
            getInstance()?.dispatchResult(handler, url, ip, result)
        }

        /**
         * The per-call handler is notified before the global one. Both receive the same context,
         * url, ip and result fields.
         */
        private fun notifyListeners(handler: AllnetDnsCallback?, manager: AllnetHttpDnsManager, url: String,
                                    ip: String, result: DnsResult) {
            if (handler != null) {
                handler.reportResult(manager.getAppContext(), url, ip, result.success, result.errorMessage, result.retryCount.orZero())
            }
            val globalHandler = getGlobalHandler()
            globalHandler?.reportResult(manager.getAppContext(), url, ip, result.success, result.errorMessage, result.retryCount.orZero())
        }

        private fun getGlobalHandler(): AllnetDnsCallback? {
            return gslbHandler
        }
    }
}
