/*
 * Verifies, extracts and caches one product's cloud configs, then requests updates for them. A
 * ConfigStateDispatcher (requestManager) holds per-config state and is shared with the tasks, the
 * asset parser and the updater. The updater (handler) is built lazily and exists only when the
 * controller supplies a HostProvider. loadLocal preloads the given ids, verifies and extracts each
 * local byte source, then reads the cache and passes the result to a callback along with a
 * deferred dispatch step. Both update methods merge the requested keys with the dispatcher's ids
 * and extraKeys before calling the updater.
 */
package com.heytap.nearx.tangramconfig.cache

import android.content.Context
import com.heytap.env.TestEnv
import com.heytap.nearx.tangramconfig.CloudConfigCtrl
import com.heytap.nearx.tangramconfig.api.BytesSource
import com.heytap.nearx.tangramconfig.api.ConfigLoader
import com.heytap.nearx.tangramconfig.api.HostProvider
import com.heytap.nearx.tangramconfig.areahost.ConfigStateDispatcher
import com.heytap.nearx.tangramconfig.bean.ConfigData
import com.heytap.nearx.tangramconfig.bean.UpdateConfigItem
import com.heytap.nearx.tangramconfig.config.cache.CompressedConfigLoader
import com.heytap.nearx.tangramconfig.config.cache.ConfigFileExtractor
import com.heytap.nearx.tangramconfig.cache.loader.ConfigLoadResult
import com.heytap.nearx.tangramconfig.cache.loader.RequestInterval
import com.heytap.nearx.tangramconfig.config.cache.SignedConfigParser
import com.heytap.nearx.tangramconfig.cache.loader.ZipConfigLoader
import com.heytap.nearx.tangramconfig.condition.ConfigVersion
import com.heytap.nearx.tangramconfig.retry.RetryPolicy
import com.heytap.nearx.tangramconfig.network.DefaultNetworkGate
import com.heytap.nearx.tangramconfig.network.NetworkGate
import com.heytap.nearx.tangramconfig.task.ConfigLogger
import com.heytap.nearx.tangramconfig.util.DebugLogger
import java.io.ByteArrayInputStream
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Built only through create, which passes defaultConfigs in as extraKeys; extraKeys are then
 * appended to every update request list.
 */
internal class ConfigManager private constructor(
    private val controller: CloudConfigCtrl,
    private val productId: String,
    private val productCode: Int,
    private val dirConfig: ConfigCacheManager,
    private val matchConditions: ConfigVersion,
    private var extraKeys: List<String>
) : ConfigLoader<ConfigData>, ConfigCallback {

    /**
     * Returns the same private dispatcher that requestManager2 exposes.
     */
    fun getRequestManager(): ConfigStateDispatcher {
        return requestManager
    }

    /**
     * Created eagerly with this manager and the cache directory, so it already exists when
     * handler, createTask or queryConfig first use it.
     */
    private val requestManager: ConfigStateDispatcher =
        ConfigStateDispatcher(this, dirConfig, controller.logger)
    val requestManager2: ConfigStateDispatcher
        get() = requestManager

    /**
     * The first access reads the RetryPolicy, HostProvider and NetworkGate services, with defaults
     * for policy and gate. Without a HostProvider the value is null, so onConfigLoaded does
     * nothing and both request methods return false.
     */
    private val handler by lazy {
        val policy = controller.getService(RetryPolicy::class.java) ?: RetryPolicy.default()
        val hostPool = controller.getService(HostProvider::class.java)
        val network = controller.getService(NetworkGate::class.java) ?: DefaultNetworkGate()
        if (hostPool != null) {
            // The factory's extraKeys argument is given productId, not this class's extraKeys
            // list.
            val taskFactory = ConfigRequestFactory(
                policy = policy,
                controller = controller,
                extraKeys = productId,
                matchConditions = matchConditions
            )
            // The updater shares this manager's dispatcher and signature key and reports back
            // through this manager as its callback.
            ConfigUpdater(
                taskFactory = taskFactory,
                dirConfig = dirConfig,
                controller = controller,
                requestManager = getRequestManager(),
                retryPolicy = policy,
                hostProvider = hostPool,
                networkGate = network,
                signature = signatureKey(),
                callback = this
            )
        } else {
            null
        }
    }

    companion object {

        fun create(
            controller: CloudConfigCtrl,
            productId: String,
            productCode: Int,
            dirConfig: ConfigCacheManager,
            matchConditions: ConfigVersion,
            defaultConfigs: List<String>
        ): ConfigManager {
            return ConfigManager(
                controller = controller,
                productId = productId,
                productCode = productCode,
                dirConfig = dirConfig,
                matchConditions = matchConditions,
                extraKeys = defaultConfigs
            )
        }

    }

    /**
     * The !! operators throw NullPointerException if config_code, type or version is null. Task
     * log output goes through log with the tag TASK.
     */
    override fun createTask(configItem: UpdateConfigItem): ConfigLogger {
        val configCode = configItem.config_code!!
        val type = configItem.type!!
        val version = configItem.version!!
        return ConfigLogger.buildTask(
            productCode,
            productId,
            configCode,
            type,
            version,
            matchConditions.area,
            matchConditions.romVersion,
            controller,
            requestManager
        ) { log(it, "TASK") }
    }

    override fun recordEvent(context: Context, categoryId: String, eventId: String, map: Map<String, String>) {
        controller.recordEvent(context, categoryId, eventId, map)
    }

    fun checkUpdateConfig(context: Context, configId: String, netWorkUseful: Boolean) {
        // Acts only when the config is not cached (isCached at or below 0) and the request
        // interval allows this id.
        if (dirConfig.isCached(configId) <= 0 && RequestInterval.current().isAllowed(configId)) { //本地未缓存
            // With no usable network, the id is marked failed with code -4 on the dispatcher and
            // no request is made.
            if (!netWorkUseful) {
                requestManager.failRequest(
                    0,
                    configId,
                    -4,
                    IllegalStateException("request configs failed [timeInterval or network Useless] when checking update..")
                )
                return
            }
            // The request is skipped, and only logged, when the controller already has local
            // configs and the cached product version is non-zero. Otherwise only this one id is
            // checked, with false as the first argument.
            if (controller.hasLocalConfigs() && dirConfig.productVersion != 0) {
                DebugLogger.log("preloadIfConfigUnExists", "不进行请求更新")
            } else {
                controller.checkUpdateKeys(false, listOf(configId))
            }
        }
    }

    fun loadLocal(
        context: Context,
        localConfigs: List<BytesSource>,
        defaultConfigs: List<String>,
        callback: (List<ConfigData>, () -> Unit) -> Unit
    ) {
        // Default ids are preloaded before any asset is parsed, so the dispatcher knows them
        // before attachLocal runs.
        requestManager.preload(defaultConfigs)

        val localConfigAsset = copyAssetConfigs(context, localConfigs)
        requestManager.attachLocal(localConfigAsset)

        // The cache is read only after the assets have been processed.
        val configDataList: List<ConfigData> = loadLocalConfigs()
        // The callback gets the list and a function. dispatchLocal runs only if the callback
        // invokes that function.
        callback.invoke(configDataList) {
            getRequestManager().dispatchLocal(configDataList)
        }
    }

    /**
     * Each source has its own try block, so one bad source is reported and the remaining sources
     * are still processed.
     */
    private fun copyAssetConfigs(context: Context, localConfigs: List<BytesSource>): List<ConfigData> {
        val localConfigAsset = CopyOnWriteArrayList<ConfigData>()
        localConfigs.forEach {
            try {
                // step 1: copy config info to cache
                val configBytes: ByteArray = it.getBytes()
                // The parser checks the bytes against signatureKey and gets a trace for each
                // config code through queryConfig.
                val loadResult: ConfigLoadResult = SignedConfigParser(
                    dirConfig,
                    ByteArrayInputStream(configBytes),
                    signatureKey()
                ) { code ->
                    queryConfig(code)
                }.load()
                if (loadResult.succeeded) {
                    // step 2: copy config list to file && preLoad database
                    when (loadResult.config!!.type) {
                        1 -> {
                            log(
                                "Local unzip ConfigItem[${loadResult.config?.configCode}] and copy to database dir: $loadResult",
                                "Asset"
                            )
                            CompressedConfigLoader(dirConfig, loadResult, null).load()
                        }
                        2 -> {
                            log(
                                "Local unzip ConfigItem[${loadResult.config?.configCode}] and copy to file dir: $loadResult",
                                "Asset"
                            )
                            ConfigFileExtractor(dirConfig, loadResult, null).load()
                        }
                        3 -> {
                            log(
                                "Local unzip ConfigItem[${loadResult.config?.configCode}] and copy to ZipFile dir: $loadResult",
                                "Asset"
                            )
                            ZipConfigLoader(dirConfig, loadResult, null).load()
                        }
                    }
                    // step 3: add ConfigList of LocalConfigAsset
                    localConfigAsset.add(loadResult.config!!)
                } else {
                    // A config that fails verification is only logged and is left out of the
                    // returned list.
                    log(
                        "Local ConfigItem[${loadResult.config?.configCode}] ," +
                            "$loadResult taskName:LocalSourceCloudTask checkFileFailed",
                        "Asset"
                    )
                }
            } catch (exception: Exception) {
                // A null exception message falls back to a fixed text, so the controller always
                // gets a non-null message.
                log("copy default assetConfigs failed: $exception", "Asset")
                controller.onUnexpectedException(exception.message ?: "copy default assetConfigs failed: ", exception)
            }
        }
        return localConfigAsset
    }

    private fun log(o: Any?, tag: String = "DataSource") {
        controller.logger.d(tag, o.toString())
    }

    /**
     * In a debug environment the key comes from TestEnv; otherwise a fixed literal is used. It is
     * evaluated on every call, once per parsed asset and once when handler is built.
     */
    private fun signatureKey(): String {
        return if (controller.isDebugEnv()) {
            TestEnv.cloudConfigSignatureKey()
        } else {
            "3059301306072a8648ce3d020106082a8648ce3d0301070342000458cb8f2f16eb356643b9bc7b7251091dc62d40bebe6daedc0572f93faaeeaa30d0972756dae4e181a450e195e3c41aecdafdcb9bfef9739427edeb5eec8d39da"
        }
    }

    /**
     * Returns the dispatcher's trace for the code, creating one if none exists yet.
     */
    private fun queryConfig(configCode: String) = requestManager.getOrCreateTrace(configCode)

    /**
     * Passes code, type and version to the updater. This does nothing while handler is null.
     */
    override fun onConfigLoaded(result: ConfigData) {
        handler?.updateItemResult(result.configCode, result.type, result.version)
    }

    fun notifyChecked(configId: String, configType: Int, state: Int) {
        controller.onConfigChecked(configType, configId, state)
    }

    /**
     * Load failures are only logged here and are not sent to the controller.
     */
    override fun onConfigLoadFailed(t: Throwable) {
        log("on config Data loaded failure: $t")
    }

    fun preloadConfigs(configList: List<String>) {
        requestManager.preload(configList)
    }

    fun requestUpdateKeys(
        context: Context,
        keyList: List<String>,
        isWifiReq: Boolean = true
    ): Boolean {
        // The name is misleading: no filtering happens. For example, keyList [a], dispatcher ids
        // [a, b] and extraKeys [] give [a, a, b], which distinct() below reduces to [a, b].
        val filtered = keyList + requestManager.getConfigIds() + extraKeys
        // The list is empty only when all three sources are empty. In that case state 100 is
        // reported and false is returned.
        if (filtered.isEmpty()) {
            controller.reportState(100)
            return false
        }
        return handler?.requestUpdate(
            context,
            productId,
            filtered.distinct(),
            isWifiReq
        ) ?: false
    }

    fun requestUpdateIfAvailable(
        context: Context,
        keyList: List<String>,
        isWifiReq: Boolean = true
    ): Boolean {
        var requested = false
        // The network gate is checked first. When it reports unavailable, false is returned and
        // neither the dispatcher nor the updater is touched.
        if (controller.networkGate.isAvailable()) {
            val filtered = keyList + requestManager.getConfigIds() + extraKeys
            // Unlike requestUpdateKeys, an empty list returns false without reporting a state.
            if (filtered.isEmpty()) {
                return false
            }
            // Identical to the requestUpdateKeys call except for the trailing false argument.
            requested = handler?.requestUpdate(
                context,
                productId,
                filtered.distinct(),
                isWifiReq,
                false
            ) ?: false
        }
        return requested
    }

    fun loadLocalConfigs(): List<ConfigData> {
        log("start checkout local configFiles and do merge when duplicated.")
        // Any exception from reading the cache is reported, and an empty list is returned so
        // callers always receive a list.
        val newConfigList = try {
            dirConfig.configs
        } catch (e: Exception) {
            log("checkUpdateRequest failed, reason is $e", "Request")
            controller.onUnexpectedException(e.message ?: "", e)
            CopyOnWriteArrayList<ConfigData>()
        }
        log("refresh local configs and newConfigList is $newConfigList")
        return newConfigList
    }

    /**
     * Synchronized. Every id the dispatcher currently tracks is failed with code -4 and the same
     * message checkUpdateConfig uses.
     */
    @Synchronized
    fun refreshExpiredConfigs() {
        requestManager.getConfigIds().forEach {
            val ex = IllegalStateException("request configs failed [timeInterval or network Useless] when checking update..")
            requestManager.failRequest(0, it, -4, ex)
        }
    }

    override fun onUnexpectedException(msg: String, throwable: Throwable) {
        return controller.onUnexpectedException(msg, throwable)
    }

}
