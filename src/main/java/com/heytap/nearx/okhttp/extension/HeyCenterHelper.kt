/*
 * Builds a configured HeyCenter for an OkHttpClient.Builder from a HeyConfig. build first
 * registers the base pieces in order: URL parsing, request handling and context services in the
 * shared HeyCenter registry, then per-instance components for domain switching, stats, tracing and
 * HTTP DNS. It then queues a background task on the IO pool. That task uses getCloudConfig to
 * create the cloud control and attaches it to each logic cache keyed by cloudProductId. The user
 * agent and unexpected-exception callback are set synchronously, and the instance is returned
 * without waiting for the background task.
 */
package com.heytap.nearx.okhttp.extension

import android.content.Context
import android.content.SharedPreferences

import com.heytap.common.init.CommonInitializer
import com.heytap.common.iinterface.IContextService
import com.heytap.common.iinterface.IDetectListener
import com.heytap.common.iinterface.IDnsService
import com.heytap.common.iinterface.IDomainSwitcher
import com.heytap.common.iinterface.IRequestHandler
import com.heytap.common.iinterface.IUrlParse
import com.heytap.common.iinterface.UnexpectedCallbackHelper
import com.heytap.common.iinterface.UserAgentHelper
import com.heytap.common.impl.ContextService
import com.heytap.common.impl.DomainSwitcher
import com.heytap.common.process.ProcessNameProvider
import com.heytap.common.util.PreloadChecker
import com.heytap.common.util.toNonNull
import com.heytap.common.LogLevel
import com.heytap.common.Logger
import com.heytap.httpdns.HttpDnsCore
import com.heytap.httpdns.DatabaseHelper
import com.heytap.httpdns.env.ApiEnvHelper
import com.heytap.httpdns.env.DnsEnv
import com.heytap.ipswitcher.IpSwitcher
import com.heytap.ipswitcher.config.IpConfigUpdate
import com.heytap.nearx.http.detector.NetworkDetectorManager
import com.heytap.nearx.okhttp.TraceSettingCache
import com.heytap.nearx.okhttp.extension.connection.ConnectionConfigLogic
import com.heytap.nearx.okhttp.extension.connection.ConnectionLogicCache
import com.heytap.nearx.okhttp.extension.connection.IConnectionUpdate
import com.heytap.nearx.okhttp.extension.gslbconfig.GslbLogicCache
import com.heytap.nearx.okhttp.extension.gslbconfig.GslbUpdate
import com.heytap.nearx.okhttp.extension.hubble.cloudconfig.HubbleConfigLogic
import com.heytap.nearx.okhttp.extension.hubble.cloudconfig.HubbleLogicCache
import com.heytap.nearx.okhttp.extension.quicconfig.IQuicConfigUpdate
import com.heytap.nearx.okhttp.extension.quicconfig.QuicConfigLogic
import com.heytap.nearx.okhttp.extension.quicconfig.QuicConfigLogicCache
import com.heytap.nearx.okhttp.extension.request.OKHttpRequestHandler
import com.heytap.nearx.okhttp.extension.retry.RetryLogic
import com.heytap.nearx.okhttp.extension.retry.RetryLogicCache
import com.heytap.nearx.okhttp.extension.retry.RetryUpdate
import com.heytap.nearx.okhttp.extension.timeouts.ITimeoutsUpdate
import com.heytap.nearx.okhttp.extension.timeouts.TimeoutsLogic
import com.heytap.nearx.okhttp.extension.timeouts.TimeoutsLogicCache
import com.heytap.nearx.okhttp.extension.tlsreuse.TlsConfigCache
import com.heytap.nearx.okhttp.extension.tlsreuse.TlsConfigLogic
import com.heytap.nearx.okhttp.extension.util.HttpDetector
import com.heytap.nearx.okhttp.extension.util.HttpUrlParse
import com.heytap.nearx.okhttp.extension.weaknetdetect.cloudconfig.WeakNetLogic
import com.heytap.nearx.okhttp.extension.weaknetdetect.cloudconfig.WeakNetLogicCache
import com.heytap.nearx.okhttp.trace.AppTraceInterceptor
import com.heytap.nearx.okhttp.trace.SettingUpdate
import com.heytap.nearx.okhttp3.OkHttpClient
import com.heytap.nearx.okhttp3.internal.Version
import com.heytap.nearx.tangramconfig.RegionHostProvider
import com.heytap.nearx.tangramconfig.CloudEnv
import com.heytap.nearx.tangramconfig.CloudConfigCtrl
import com.heytap.nearx.tangramconfig.params.AppBuildInfo
import com.heytap.nearx.taphttp.core.HeyCenter
import com.heytap.nearx.taphttp.statitics.HttpStatHelper
import com.heytap.nearx.taphttp.statitics.TrackException
import com.heytap.trace.AppTraceHelper

object HeyCenterHelper {

    private const val GSLB = "GSLB"
    private const val HUBBLE_CONFIG = "HubbleConfig"
    private const val RETRY_URL = "RetryUrl"
    private const val WEAK_NET_DETECT_APP_RUNNING = "WeakNetDetect_AppRunningDetect"
    private const val WEAK_NET_DETECT_APP_BACK_RUNNING = "WeakNetDetect_AppBackRunningDetect"
    private const val TLS_REUSE_CONFIG = "TlsReuseConfig"


    /**
     * Returns null without adding any header hooks when cloudProductId is blank. Otherwise it
     * builds a CloudConfigCtrl whose CloudClient takes its IRequestHandler from the shared
     * HeyCenter registry, so that handler must be added first; build does this before it queues
     * this call.
     */
    private fun getCloudConfig(heyCenter: HeyCenter, config: HeyConfig) : CloudConfigCtrl? {
        var cloudConfig: CloudConfigCtrl? = null

        val ipv6Config = config.iPv6Config
        val appTraceConfig = config.appTraceConfig
        val statConfig = config.statConfig
        val apiEnv = config.apiEnv
        val cloudProductId = config.cloudProductId
        val cloudRegion = config.cloudRegion
        val logLevel = config.logLevel
        val channelId = config.channelId
        val builderNum = config.builderNum
        val context = heyCenter.context

        if (cloudProductId.isNotBlank()) {
            val cloudClient = CloudClient(
                HeyCenter.getService(
                    IRequestHandler::class.java
                ) as IRequestHandler
            )

            // The environment is TEST when ApiEnvHelper.isTestEnv(apiEnv) holds and RELEASE
            // otherwise. Statistics reach StatisticHandler at statConfig.sampleRatio, and the
            // listed update interfaces are the services this control can serve.
            cloudConfig =
                CloudConfigCtrl.Builder().setProductId(cloudProductId).setAreaHost(
                    RegionHostProvider()
                ).setEnv(if (ApiEnvHelper.isTestEnv(apiEnv)) CloudEnv.TEST else CloudEnv.RELEASE)
                    .setLogLevel(logLevel).setBuildInfo(
                        AppBuildInfo(channelId, builderNum, cloudRegion)
                    ).setStatisticHandler(
                        StatisticHandler(statConfig), statConfig.sampleRatio
                    ).setExceptionHandler(
                        ExceptionHandler(heyCenter)
                    ).setServices(
                        ControlConfig(ipv6Config, appTraceConfig),
                        IpConfigUpdate::class.java,
                        SettingUpdate::class.java,
                        RetryUpdate::class.java,
                        GslbUpdate::class.java,
                        ITimeoutsUpdate::class.java,
                        IConnectionUpdate::class.java,
                        IQuicConfigUpdate::class.java
                    ).build(context)
        }

        // Response and request header hooks are attached to the given instance only when a control
        // was built, so a blank product id leaves request headers untouched.
        if (cloudConfig != null) {
            heyCenter.addResponseHeaderInterceptors(
                ResponseHeaderInterceptor(cloudProductId, cloudConfig)
            )

            heyCenter.addRequestHeaderHandle(
                RequestHeaderHandle(cloudConfig)
            )
        }

        return cloudConfig
    }


    /**
     * Returns null for a null config or when the SharedPreferences file cannot be opened, and
     * throws IllegalArgumentException when config.context is null. The returned instance may still
     * be missing its cloud-driven components, because those are registered later on the IO pool.
     */
    fun build(builder: OkHttpClient.Builder, config: HeyConfig?): HeyCenter? {
        if (config == null) {
            return null
        }

        if (config.context == null) {
            throw IllegalArgumentException("ensure you have set correct application Context !!")
        }

        val logLevel: LogLevel = config.logLevel
        val logger = Logger(logLevel)

        config.logHook?.let {
            logger.setLogHook(it)
        }

        // heyCenter is the HeyCenter companion, whose addService registry is shared across builds.
        // heyTapCenter is the new instance, whose regComponent calls belong to this build only.
        val heyCenter = HeyCenter
        val context = config.context
        val heyTapCenter = HeyCenter(context, logger)

        logger.d("HeyTap init", "config is $config")

        // add service 初始化一部分类,为之后初始化打base
        heyCenter.addService(IUrlParse::class.java, HttpUrlParse())
        // This must come before the queued task, because getCloudConfig looks this handler up
        // through HeyCenter.getService.
        heyCenter.addService(
            IRequestHandler::class.java,
            OKHttpRequestHandler(config = config.dnsTimeConfig)
        )

        // 获取进程名称
        val processName =
            ProcessNameProvider(context, logger, config.appId)


        val spConfig: SharedPreferences =
            try {
                // The preferences file is named by processName.appId. If opening it fails, the
                // message is logged and build returns null, but the two services already added to
                // the shared registry stay in place.
                context.getSharedPreferences(processName.appId, Context.MODE_PRIVATE)
            } catch (e: Throwable) {
                logger.e(
                    "HeyTap init", e.message.toNonNull()
                )
                return null
            }

        heyCenter.addService(
            IContextService::class.java,
            ContextService(
                context = context,
                logger = logger
            )
        )

        // reg Domain
        val domainSwitcher =
            DomainSwitcher(context, logger, config.heyTapId.toNonNull(), config.allUseGlsbKey, spConfig)

        heyTapCenter.regComponent(
            IDomainSwitcher::class.java,
            domainSwitcher
        )

        // The suffix gets an underscore only when appId is non-empty: "" gives "" and "abc" gives
        // "_abc".
        val dbFileSuffix = if (config.appId.isEmpty()) config.appId else "_${config.appId}"

        val dbHelper: DatabaseHelper =
            DatabaseHelper.getInstance(context, heyTapCenter.logger, processName.processFlag, dbFileSuffix)


        // The stats helper shares the same preferences file and domain switcher as the rest of
        // this build.
        if (config.statConfig.enable) {
            heyTapCenter.regComponent(
                HttpStatHelper::class.java,
                HttpStatHelper(
                    center = heyTapCenter,
                    mConfig = config.statConfig,
                    sharedPreferences = spConfig,
                    domainSwitcher = domainSwitcher
                )
            )
        }

        // A caller-supplied pool replaces the shared IOExcPool. The same pool runs both the DNS
        // preload and the cloud-config task below.
        val ioExcutePool = config.threadPool ?: heyCenter.IOExcPool

        //init ipswitcher
        val ipSwitcher = IpSwitcher.getInstance()
        val ipv6Config = config.iPv6Config
        val useIpSwitcher = ipv6Config.useIpv6Switcher
        // The same useIpv6Switcher flag gates the later handoff of the cloud control to
        // IpSwitcher, so the switcher is only configured once it has been initialised.
        if (useIpSwitcher) {
            ipSwitcher.init(heyTapCenter)
        }

        //init okhttptrace
        var traceStore: AppTraceHelper? = null
        if (config.appTraceConfig.enable) {
            traceStore =
                AppTraceHelper(TraceSettingCache.get(config.cloudProductId, logger))
            // Any AppTraceInterceptor already on the builder is removed first, so building again
            // on the same builder leaves exactly one. When tracing is off, traceStore stays null
            // and HttpDnsCore receives null.
            val iIterator = builder.interceptors().iterator()
            while (iIterator.hasNext()) {
                val interceptor = iIterator.next()
                if (interceptor is AppTraceInterceptor) {
                    iIterator.remove()
                }
            }
            builder.addInterceptor(AppTraceInterceptor(logger, traceStore))
        }

        val httpDnsConfig = config.httpDnsConfig
        // A DNS core is created when either HTTP DNS or external DNS is enabled. The region always
        // comes from httpDnsConfig.
        if (httpDnsConfig.enable || config.extDnsConf.enable) {
            val dnsEnv =
                DnsEnv(config.apiEnv, httpDnsConfig.region)
            val httpDnsCore = HttpDnsCore(
                heyCenter = heyTapCenter,
                env = dnsEnv,
                dnsConfig = httpDnsConfig,
                extDnsConf = config.extDnsConf,
                databaseHelper = dbHelper,
                sharedPreferences = spConfig,
                store = traceStore,
                executorService = ioExcutePool
            )

            // Preload and CommonInitializer run asynchronously while the core is registered right
            // away, so DNS lookups can start before preload has finished.
            ioExcutePool.execute {
                if (PreloadChecker.canPreload()) {
                    httpDnsCore.preload()
                }
                CommonInitializer.init(config.context, logger)
            }

            heyTapCenter.regComponent(
                IDnsService::class.java,
                httpDnsCore
            )
        }

        // This task renames the pool thread it runs on. Everything registered inside it may appear
        // only after build has returned, so early requests can run without these components.
        ioExcutePool.execute {
            Thread.currentThread().name = "HeyCenterHelper"

            val cloudConfig = getCloudConfig(heyTapCenter, config)

                 // IpSwitcher and the trace settings get the control only when their feature flag
                 // is on and a control exists.
                 if (config.iPv6Config.useIpv6Switcher) {
                      cloudConfig?.let { ipSwitcher.setCloudConfigCtrl(it, heyTapCenter, config.cloudProductId) }
                  }
                  if (config.appTraceConfig.enable) {
                      cloudConfig?.let { TraceSettingCache.get(config.cloudProductId, logger).setCloudControl(
                          it
                      ) }
                  }
                if (config.enableNetDetect) {
                    try {
                        // A null cloudConfig throws at !! and the catch swallows it, so net
                        // detection is skipped and no detector or listener is registered.
                        val networkDetectorManager = HttpDetector.create(
                            context,
                            config.cloudProductId,
                            cloudConfig!!
                        )
                        //reg detector
                        heyTapCenter.regComponent(
                            NetworkDetectorManager::class.java,
                            networkDetectorManager
                        )

                        // The listener is registered only after a detector was created
                        // successfully.
                        config.detectListener?.let {
                            heyTapCenter.regComponent(
                                IDetectListener::class.java,
                                it
                            )
                        }

                    } catch (ignore: Throwable) {
                    }
                }

                // The connection logic is placed in the shared registry before its cloud control
                // is attached, so a reader in between gets the cache without that control.
                if (config.cloudProductId.isNotBlank() && cloudConfig != null) {
                    val localCacheCtrl =
                        ConnectionLogicCache.get(config.cloudProductId)
                    heyCenter.addService(ConnectionConfigLogic::class.java, localCacheCtrl)
                    localCacheCtrl.setCloudConfigCtrl(cloudConfig, config, logger)
                }

                if (config.cloudProductId.isNotBlank() && cloudConfig != null) {
                    val localCacheCtrl =
                        TimeoutsLogicCache.get(config.cloudProductId)
                    heyCenter.addService(TimeoutsLogic::class.java, localCacheCtrl)
                    localCacheCtrl.setCloudConfigCtrl(cloudConfig, config, logger)
                }

                if (config.cloudProductId.isNotBlank() && cloudConfig != null) {
                    val localCacheCtrl =
                        QuicConfigLogicCache.get(config.cloudProductId)
                    heyCenter.addService(QuicConfigLogic::class.java, localCacheCtrl)
                    localCacheCtrl.setCloudConfigCtrl(cloudConfig, config.context, logger)
                }

                // This block and the retry block check only cloudProductId, and !! asserts that
                // getCloudConfig produced a control for a non-blank id. GSLB logic is configured
                // here but not registered as a component or service.
                if (config.cloudProductId.isNotBlank()) {
                    val localCacheCtrl =
                        GslbLogicCache.get(config.cloudProductId)
                    localCacheCtrl.setCloudConfigCtrl(cloudConfig!!, heyTapCenter)
                }

                if (config.cloudProductId.isNotBlank()) {
                    val localCacheCtrl =
                        RetryLogicCache.get(config.cloudProductId)
                    // Retry logic goes into this instance's components, unlike the connection,
                    // timeout, QUIC and TLS logic, which go into the shared registry.
                    heyTapCenter.regComponent(RetryLogic::class.java, localCacheCtrl)
                    localCacheCtrl.setCloudConfigCtrl(cloudConfig!!)
                }

                if (config.cloudProductId.isNotBlank() && cloudConfig != null) {
                    val hubbleConfig =
                        HubbleLogicCache.get(config.cloudProductId)
                    heyTapCenter.regComponent(HubbleConfigLogic::class.java, hubbleConfig)
                    hubbleConfig.setCloudConfigCtrl(cloudConfig, heyTapCenter)
                }

                if (config.cloudProductId.isNotBlank() && cloudConfig != null) {
                    val hubbleConfig =
                        WeakNetLogicCache.get(config.cloudProductId)
                    // Weak-network logic is registered on this instance, although its variable is
                    // named hubbleConfig.
                    heyTapCenter.regComponent(WeakNetLogic::class.java, hubbleConfig)
                    hubbleConfig.setCloudConfigCtrl(cloudConfig, heyTapCenter)
                }

                if (config.cloudProductId.isNotBlank() && cloudConfig != null) {
                    val lc = TlsConfigCache.get(config.cloudProductId)
                    heyCenter.addService(TlsConfigLogic::class.java, lc)
                    lc.setCloudConfigCtrl(cloudConfig, config.context, logger)
                }

                // Exception collection depends only on enableCollector and runs whether or not a
                // cloud control exists.
                if (config.enableCollector) {
                    //register trackException
                    TrackException.initExceptionProcess(
                        context = config.context,
                        appCode = HttpStatHelper.APP_CODE
                    )
                }

        }


        //init userAgent
        val userAgent = config.defUserAgent.let {
            // A null or empty defUserAgent falls back to Version.userAgent().
            if (it.isNullOrEmpty()) {
                Version.userAgent()
            } else {
                it
            }
        }

        UserAgentHelper.setUserAgent(heyTapCenter, userAgent)

        //重写 unexpectedException 处理
        config.unexpectedCallback?.let {
            // The unexpected-exception handling is replaced only when a callback is supplied.
            UnexpectedCallbackHelper.setUnexpectedCallback(heyTapCenter, it)
        }

        // Returned while the cloud-config task may still be running on the IO pool.
        return heyTapCenter
    }

}
