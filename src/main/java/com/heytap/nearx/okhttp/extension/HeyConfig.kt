/*
 * Holds the networking centre's settings as read-only values, copied from a Builder once when
 * build is called. Each Builder setter changes one field and returns the builder, so calls can be
 * chained. build then settles the context and creates the config, so setter calls made later
 * affect only later builds.
 */
package com.heytap.nearx.okhttp.extension

import android.content.Context
import com.heytap.common.LogLevel
import com.heytap.common.Logger
import com.heytap.common.iinterface.IDetectListener
import com.heytap.httpdns.allnet.AllnetDnsConfig
import com.heytap.httpdns.env.DnsConfig
import com.heytap.httpdns.env.EnvType
import com.heytap.nearx.taphttp.statitics.HttpStatConfig
import java.util.concurrent.ExecutorService

/** Whether the IPv6 switcher runs. */
class IPv6Config(val useIpv6Switcher: Boolean = false)

/** Whether requests are traced. */
class AppTraceConfig(val enable: Boolean = false)

/**
 * The networking centre's settings: the app, its log, the cloud-config product, HTTP DNS and
 * all-net DNS, statistics, detection and the defaults of its requests.
 */
class HeyConfig private constructor(builder: Builder) {
    /**
     * Every field is read from the builder in the constructor, so reassigning a builder field
     * after build does not reach this config.
     */
    val context: Context? = builder.context
    val logLevel: LogLevel = builder.logLevel
    val logHook: Logger.LogHook? = builder.logHook
    val iPv6Config: IPv6Config = builder.iPv6Config
    val appTraceConfig: AppTraceConfig = builder.appTraceConfig
    val statConfig: HttpStatConfig = builder.statConfig
    val apiEnv: EnvType = builder.apiEnv
    val cloudProductId: String = builder.cloudProductId
    val cloudRegion: String = builder.cloudRegion
    val channelId: String = builder.channelId
    val builderNum: String = builder.builderNum
    val dnsTimeConfig: DnsTimeConfig = builder.dnsTimeConfig
    val appId: String = builder.appId
    val heyTapId: String? = builder.heyTapId
    val allUseGlsbKey: Boolean = builder.allUseGlsbKey
    val threadPool: ExecutorService? = builder.threadPool
    val httpDnsConfig: DnsConfig = builder.httpDnsConfig
    val extDnsConf: AllnetDnsConfig = builder.extDnsConf
    val enableNetDetect: Boolean = builder.enableNetDetect
    val detectListener: IDetectListener? = builder.detectListener
    val enableCollector: Boolean = builder.enableCollector
    val defUserAgent: String? = builder.defUserAgent
    val unexpectedCallback: ((Throwable) -> Unit)? = builder.unexpectedCallback

    /**
     * Names only the product, environment, app id and three on/off switches, and leaves out the
     * context, callbacks and host lists.
     */
    override fun toString() =
        "HeyConfig(cloudProductId=$cloudProductId, apiEnv=$apiEnv, appId=$appId, httpDns=${httpDnsConfig.enable}, " +
            "allnetDns=${extDnsConf.enable}, stat=${statConfig.enable})"

    /**
     * Every field starts at a default, so build works with no setter called: release environment,
     * warning log level, and HTTP DNS off.
     */
    class Builder {
        internal var context: Context? = null
        internal var logLevel = LogLevel.LEVEL_WARNING
        internal var logHook: Logger.LogHook? = null
        internal var iPv6Config = IPv6Config()
        internal var appTraceConfig = AppTraceConfig()
        internal var statConfig = HttpStatConfig()
        internal var apiEnv = EnvType.RELEASE
        internal var cloudProductId = ""
        internal var cloudRegion = ""
        internal var channelId = ""
        internal var builderNum = ""
        /**
         * The default timeouts are 5000 ms each for connect, read and write.
         */
        internal var dnsTimeConfig = DnsTimeConfig()
        internal var appId = ""
        internal var heyTapId: String? = null
        internal var allUseGlsbKey = false
        internal var threadPool: ExecutorService? = null
        /**
         * DnsConfig(false) means HTTP DNS is off, with no white list, region or area group.
         */
        internal var httpDnsConfig = DnsConfig(false)
        internal var extDnsConf = AllnetDnsConfig(false, "")
        internal var enableNetDetect = false
        internal var detectListener: IDetectListener? = null
        internal var enableCollector = false
        internal var defUserAgent: String? = null
        internal var unexpectedCallback: ((Throwable) -> Unit)? = null

        /**
         * Each setter returns this builder through apply, so calls chain, and a setter called
         * twice keeps the last value.
         */
        fun setLogLevel(level: LogLevel) = apply { logLevel = level }

        fun setApiEnv(env: EnvType) = apply { apiEnv = env }

        fun setCloudConfig(productId: String, region: String) = apply {
            cloudProductId = productId
            cloudRegion = region
        }

        fun setAppId(appId: String) = apply { this.appId = appId }

        fun setHttpDnsConfig(config: DnsConfig) = apply { httpDnsConfig = config }

        fun setExtDnsConfig(config: AllnetDnsConfig) = apply { extDnsConf = config }

        fun setStatConfig(config: HttpStatConfig) = apply { statConfig = config }

        /**
         * threadPool stays null unless it is set here.
         */
        fun setThreadPool(pool: ExecutorService) = apply { threadPool = pool }

        fun setLogHook(hook: Logger.LogHook?) = apply { logHook = hook }

        fun setIPv6Config(config: IPv6Config) = apply { iPv6Config = config }

        fun setAppTraceConfig(config: AppTraceConfig) = apply { appTraceConfig = config }

        fun setChannelId(channelId: String) = apply { this.channelId = channelId }

        fun setBuilderNum(builderNum: String) = apply { this.builderNum = builderNum }

        fun setDnsTimeConfig(config: DnsTimeConfig) = apply { dnsTimeConfig = config }

        /**
         * heyTapId, detectListener, defUserAgent and unexpectedCallback accept null, which leaves
         * them unset.
         */
        fun setHeyTapId(heyTapId: String?) = apply { this.heyTapId = heyTapId }

        fun setAllUseGlsbKey(allUse: Boolean) = apply { allUseGlsbKey = allUse }

        fun setEnableNetDetect(enable: Boolean) = apply { enableNetDetect = enable }

        fun setDetectListener(listener: IDetectListener?) = apply { detectListener = listener }

        fun setEnableCollector(enable: Boolean) = apply { enableCollector = enable }

        fun setDefUserAgent(userAgent: String?) = apply { defUserAgent = userAgent }

        fun setUnexpectedCallback(callback: ((Throwable) -> Unit)?) = apply { unexpectedCallback = callback }

        /**
         * build(null) is allowed and leaves the context null.
         */
        fun build(context: Context?): HeyConfig {
            // The application context is kept when there is one, so an activity passed in is not
            // held; if applicationContext is null, the given context is used.
            this.context = context?.applicationContext ?: context
            // The builder is read once here; calling build again after more setter calls gives a
            // new, separate config.
            return HeyConfig(this)
        }
    }
}
