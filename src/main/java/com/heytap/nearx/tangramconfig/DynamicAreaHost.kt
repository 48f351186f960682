/*
 * Picks the configuration server host for the current country or region and caches it between
 * calls. initialize stores the CloudConfigCtrl and registers the bundled hardcode resource as a
 * bytes source. getCurrentHost re-resolves only when the network is usable and one of three things
 * holds: the source id changed, the cached host fails HostPattern.hostRegex, or the last derived
 * host failed its DNS check. Resolution derives a region-specific variant of the default host and
 * checks it by name lookup; if that fails, it switches to the CN or SEA host. The volatile fields
 * lastSource, currentHost and hostChanged carry this state from one call to the next.
 */
package com.heytap.nearx.tangramconfig

import android.net.Uri
import com.heytap.common.Logger
import com.heytap.env.TestEnv
import com.heytap.nearx.tangramconfig.api.BytesSource
import com.heytap.nearx.tangramconfig.api.HostProvider
import com.heytap.nearx.tangramconfig.api.RegionHost
import com.heytap.nearx.tangramconfig.constant.UrlDefaults
import com.heytap.nearx.tangramconfig.areahost.CountryCodeParameterHandler
import com.heytap.nearx.tangramconfig.pattern.HostPattern
import com.heytap.nearx.tangramconfig.util.DebugLogger
import com.heytap.nearx.tangramconfig.util.NameSanitizer
import java.io.InputStream
import java.net.InetAddress

internal class DynamicAreaHost : HostProvider {

    /**
     * The source id used for the last resolution. It starts empty, so the first non-empty id
     * forces a resolution.
     */
    @Volatile
    private var lastSource = ""

    @Volatile
    private var currentHost: String = ""

    /**
     * True when the last derived host failed the DNS check, which forces a new resolution on the
     * next getCurrentHost call.
     */
    @Volatile
    private var hostChanged = false

    private val initialHost = defaultHost

    /**
     * Null until initialize runs. Until then, getCurrentHost just returns the cached host, which
     * starts empty.
     */
    private var cloudConfig: CloudConfigCtrl? = null

    /**
     * The resource name is "hardcode_" plus the default host. In debug mode a lookup failure is
     * logged and yields null; otherwise the class loader yields null for a missing resource.
     */
    private fun openHardcodeStream(debug: Boolean, logger: Logger): InputStream? {
        val hardcodeIniPath = "hardcode_$initialHost"
        return if (debug) {
            try {
                val stream = TestEnv.cloudConfigResource(hardcodeIniPath)
                stream
            } catch (e: Exception) {
                logger.warn(
                    "DynamicAreaHost",
                    "无可用hardcode 配置:$hardcodeIniPath, $e"
                )
                null
            }
        } else {
            val classLoader = RegionHostProvider::class.java.classLoader
            classLoader?.getResourceAsStream(hardcodeIniPath)
        }
    }

    private fun ensureHttps(host: String): String {
        if (!host.startsWith("http")) {
            return "https://$host"
        }
        return host
    }

    private fun resolveCdnHost(sourceId: String, config: CloudConfigCtrl): String {
        // A CN id or OC in any letter case starts from the default CN host; every other id starts
        // from the default host.
        val initialHost = when {
            sourceId == cnConfig.name -> defaultCnHost
            sourceId.toUpperCase() == "OC" -> defaultCnHost
            else -> this.initialHost
        }
        // An empty base host or an empty id gives an empty result without any lookup.
        if (initialHost.isEmpty() || sourceId.isEmpty()) {
            return ""
        }
        var commandProp = initialHost
        var host = ""
        try {
            // This is the first dot-separated label, for example conf in conf.x.y.
            val subEnvironment = commandProp.split('.')[0]
            if (config.isDebugEnv) {
                commandProp = TestEnv.cloudConfigUrl()
            } else {
                // A first label without "cn" gets a dash and the lowercased id appended, so
                // conf.x.y with id IN becomes conf-in.x.y. Note that replace changes every
                // occurrence of that label text in the host.
                if (!subEnvironment.contains("CN".toLowerCase())) {
                    commandProp = commandProp.replace(
                        subEnvironment, subEnvironment + "-" + sourceId.toLowerCase()
                    )
                }
            }
            // Fallback result if the reachability check below fails
            host = commandProp
            config.logger.debug(
                "DynamicAreaHost",
                "根据国家或地区，当前使用的域名是  $commandProp   "
            )
            // A blocking name lookup on the calling thread. Its failure is remembered in
            // hostChanged for the next getCurrentHost call.
            hostChanged = !isHostReachable(commandProp)
            host = if (hostChanged) {
                when {
                    sourceId == cnConfig.name || sourceId.toUpperCase() == "OC" -> {
                        if (config.isDebugEnv) {
                            TestEnv.cloudConfigUrl()
                        } else {
                            cnConfig.host
                        }
                    }
                    else -> {
                        // 非CN、OC地区使用SEA域名
                        seaConfig.host
                    }
                }
            } else {
                // Only this reachable path adds the https scheme. The CN and SEA hosts above are
                // returned as they are.
                ensureHttps(commandProp)
            }
        } catch (e: Exception) {
            // On an exception, host keeps its last assignment, which is empty if the failure came
            // before the fallback assignment.
            config.logger.error(
                "DynamicAreaHost", "获取CDN域名出现错误  " + e.message
            )
        }
        config.logger.debug(
            "DynamicAreaHost", "域名连通性判断完成，最终使用域名为  $host"
        )
        return host
    }

    /**
     * A host counts as reachable when name lookup returns at least one address. Any exception
     * counts as unreachable.
     */
    private fun isHostReachable(serverHost: String): Boolean {
        val input = " 当前正在检查的host is  $serverHost "
        DebugLogger.log("DynamicAreaHost", input)
        return try {
            InetAddress.getAllByName(serverHost).isNotEmpty()
        } catch (e: Exception) {
            false
        }
    }

    override fun getCurrentHost(): String {
        cloudConfig?.let {
            val configSourceId = it.sourceId
            // Without a configured id, the country code resolver supplies one, and that id is
            // written back to the config below.
            val sourceId = if (configSourceId.isNullOrEmpty()) {
                CountryCodeParameterHandler.resolveCountryCode(it.context, it.logger)
            } else {
                configSourceId
            }
            val isNet = NameSanitizer.isNetworkConnected(it.context)
            // The config's network switch and the live connectivity check must both be true before
            // any re-resolution.
            if (it.isNetworkAvailable && isNet
                && (sourceId != lastSource || !HostPattern.hostRegex.matches(currentHost) || hostChanged)
            ) {
                lastSource = sourceId
                currentHost = resolveCdnHost(sourceId, it)
            }

            if (configSourceId.isNullOrEmpty()) {
                it.sourceId = sourceId
                val countryCode = it.sourceId
                cloudConfig?.logger?.let { logger ->
                    logger.debug(
                        "DynamicAreaHost",
                        "获取当前CDN域名为" + currentHost + "  更新请求配置地区参数" + countryCode + " "
                    )
                }
            }
            cloudConfig?.logger?.let { logger ->
                logger.debug(
                    "DynamicAreaHost",
                    " 获取当前CDN域名为" + currentHost + "  当前国家或地区为" + sourceId + "    联网开关为" +
                            it.isNetworkAvailable + "  网络状况为 " + isNet
                )
            }

            // In a debug environment, the test URL replaces the cached host on every call, after
            // any resolution above.
            if (it.isDebugEnv) {
                currentHost = TestEnv.cloudConfigUrl()
                cloudConfig?.logger?.let { logger ->
                    logger.info(
                        "DynamicAreaHost", "由于是测试环境最终还是使用host :  $currentHost   "
                    )
                }
            }
        }
        return currentHost
    }

    override fun initialize(cloudConfig: CloudConfigCtrl) {
        val logger = cloudConfig.logger
        this.cloudConfig = cloudConfig
        val sourceId = cloudConfig.sourceId
        val stream = openHardcodeStream(cloudConfig.isDebugEnv, logger)
        if (stream != null) {
            // All bytes are read once here. The registered BytesSource returns that same array on
            // every call, and the stream is closed right after registration.
            val bytes = stream.readBytes()
            cloudConfig.addSource(object : BytesSource {
                override fun getBundledBytes(): ByteArray {
                    logger.debug(
                        "DynamicAreaHost", ">>>>> 复制内置域名服务[$initialHost] <<<<<<"
                    )
                    return bytes
                }
            })
            stream.close()
        }
        logger.debug(
            "DynamicAreaHost",
            ">>>>> 初始化域名服务，默认国家或地区码为： $sourceId<"
        )
    }

    companion object {
        /**
         * These are the fallback hosts used when the derived regional host fails the DNS check.
         */
        private val cnConfig = AreaHostConfig("CN", RegionHost.CN.host())

        private val seaConfig = AreaHostConfig("SEA", RegionHost.SEA.host())

        /**
         * The host part of the default entity URL, or empty when it has none. An empty value makes
         * resolveCdnHost return empty for ids other than CN and OC.
         */
        private val defaultHost = Uri.parse(UrlDefaults.entityUrl("")).host ?: ""

        /**
         * Falls back to the CN fallback host when the default CN URL has no host part.
         */
        private val defaultCnHost = Uri.parse(UrlDefaults.getDefaultEntityCn()).host
            ?: cnConfig.host
    }
}
