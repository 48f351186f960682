/*
 * Keeps a ConfigTrace per config id, recording type, version, path and a numeric state as config
 * lifecycle events arrive, and forwards each event to every listener in the listener list. Most
 * handlers create the trace when it is missing, set its fields and state code, then notify
 * listeners. Load failure only updates a trace that already exists. New-version, update and
 * failure events also reach the ConfigManager callback. Ids reported by onConfigBuild are kept in
 * a separate preloaded list, which decides the isPreloaded flag on traces. The collections are
 * concurrent ones, and additions to the preloaded list are also synchronized on it.
 */
package com.heytap.nearx.tangramconfig.areahost

import com.heytap.common.Logger
import com.heytap.nearx.tangramconfig.api.ConfigPathHelperHolder.ConfigPathHelper
import com.heytap.nearx.tangramconfig.api.ConfigStateListener
import com.heytap.nearx.tangramconfig.bean.ConfigData
import com.heytap.nearx.tangramconfig.bean.ConfigTrace
import com.heytap.nearx.tangramconfig.cache.ConfigCacheManager
import com.heytap.nearx.tangramconfig.cache.ConfigManager
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

/**
 * 分发配置状态
 */
internal class ConfigStateDispatcher(
    private val callback: ConfigManager,
    private val dirConfig: ConfigCacheManager,
    private val logger: Logger
) :
    ConfigStateListener {
    /**
     * Filled only by onConfigBuild, in arrival order; ids already in the list are skipped when a
     * batch is added.
     */
    private val preloadedIds = CopyOnWriteArrayList<String>()
    /**
     * Each trace is created lazily by whichever event, or getOrCreateTrace call, first sees the
     * id.
     */
    private val configMap = ConcurrentHashMap<String, ConfigTrace>()
    private val listeners = CopyOnWriteArrayList<ConfigStateListener>()

    /**
     * Preloaded ids come first in their stored order, followed by traced ids not in that list, in
     * map iteration order. Example: preloaded [a, b] with traces {b, c} gives [a, b, c]. With no
     * traces, the live preloaded list itself is returned, not a copy.
     */
    fun getConfigIds(): List<String> {
        return if (configMap.isNotEmpty()) {
            preloadedIds + configMap.keys.filter { !preloadedIds.contains(it) }
        } else {
            preloadedIds
        }
    }

    override fun onConfigNewVersion(type: Int, configId: String, version: Int) {
        // Ensures a trace exists, then records the type and sets state 20 on whatever trace the
        // map holds.
        if (configMap[configId] == null) {
            configMap.put(configId, ConfigTrace(dirConfig, configId))
            logDebug("new Trace[$configId] is create when onConfigNewVersion....")
        }

        configMap[configId]?.apply {
            this.type = type
            state = 20
        }

        // Listeners are notified before the callback. Note that the callback takes configId and
        // type in the opposite order from the listener method.
        listeners.toList().forEach { it.onConfigNewVersion(type, configId, version) }
        callback.onConfigNewVersion(configId, type, version)
    }

    override fun onConfigLoading(type: Int, configId: String, version: Int) {
        if (configMap[configId] == null) {
            configMap.put(configId, ConfigTrace(dirConfig, configId))
            logDebug("new Trace[$configId] is create when onConfigLoading....")
        }
        configMap[configId]?.apply {
            // Here the version argument is stored as currentStep, not as a download version.
            this.currentStep = version
            state = 40
        }

        listeners.toList().forEach { it.onConfigLoading(type, configId, version) }
    }

    override fun onConfigUpdated(type: Int, configId: String, version: Int, path: String) {
        logDebug("onConfigUpdated .. [$configId, $type, $version] -> $path")
        // The cached version is recorded only for a non-empty path, but the trace below is updated
        // either way.
        if (path.isNotEmpty()) {
            dirConfig.putConfigVersion(configId, version)
        }

        if (configMap[configId] == null) {
            configMap.put(configId, ConfigTrace(dirConfig, configId))
            logDebug("new Trace[$configId] is create when onConfigUpdated....")
        }

        configMap[configId]?.apply {
            this.type = type
            this.path = path
            this.downloadVersion = version
            // Example: version 3 gives state 101, while version 0 or any negative version gives
            // -8.
            this.state = if (version > 0) 101 else -8
        }

        listeners.toList().forEach { it.onConfigUpdated(type, configId, version, path) }
        // The callback gets a freshly built ConfigData with 0 and null as its last two fields.
        // Even when entering through the ConfigData overload, only id, type and version reach it.
        callback.onConfigUpdated(ConfigData(configId, type, version, 0, null))
    }

    override fun onConfigUpdated(configData: ConfigData, path: String) {
        onConfigUpdated(configData.type, configData.configId, configData.version, path)
    }

    override fun onConfigLoadFailed(type: Int, configId: String, version: Int, error: Throwable?) {
        logError("onConfig loading failed.. [$configId, $type] -> $version(message:$error)")

        // Unlike the other events, a failure for an untraced id creates no trace. As in
        // onConfigLoading, the version goes to currentStep.
        configMap[configId]?.apply {
            this.currentStep = version
            this.state = 200
        }

        listeners.toList().forEach { it.onConfigLoadFailed(type, configId, version, error) }
        // A null error is replaced by an IllegalStateException naming the step, so the callback
        // always receives a Throwable.
        callback.onError(
            error ?: IllegalStateException(
                "download failed, current step is $version"
            )
        )
    }

    override fun onHardCodeLoaded(configList: List<ConfigData>) {
        logDebug("on hardcoded Configs copied and preload.. $configList")
        // Existing traces keep their other fields; only type, downloadVersion and the two flags
        // are overwritten. New traces get the same values through the constructor.
        configList.forEach { data ->
            if (configMap[data.configId] == null) {
                configMap.put(
                    data.configId,
                    ConfigTrace(
                        dirConfig,
                        data.configId,
                        data.type,
                        data.version,
                        true,
                        preloadedIds.contains(data.configId)
                    )
                )
                logDebug("new Trace[${data.configId}] is create when onHardCodeLoaded....")
            } else {
                configMap[data.configId]!!.apply {
                    this.type = data.type
                    this.downloadVersion = data.version
                    isHardCoded = true
                    isPreloaded = preloadedIds.contains(data.configId)
                }
            }
        }

        listeners.toList().forEach { it.onHardCodeLoaded(configList) }
    }

    override fun onCacheConfigLoaded(configList: List<ConfigData>) {
        logDebug("onConfig cached .. $configList")
        // Each config's version is stored in ConfigCacheManager before its trace is created or
        // updated.
        configList.forEach { data ->
            dirConfig.putConfigVersion(data.configId, data.version)

            if (configMap[data.configId] == null) {
                configMap.put(
                    data.configId,
                    ConfigTrace(
                        dirConfig,
                        data.configId,
                        data.type,
                        data.version,
                        isPreloaded = preloadedIds.contains(data.configId)
                    )
                )
                logDebug("new Trace[${data.configId}] is create when onCacheConfigLoaded....")
            } else {
                configMap[data.configId]!!.apply {
                    this.type = data.type
                    this.downloadVersion = data.version
                    this.isPreloaded = preloadedIds.contains(data.configId)
                }
            }
            // After the create-or-update, every cached config gets a path built from the trace's
            // productId, id, version and type, and is set to state 1.
            configMap[data.configId]?.apply {
                path = ConfigPathHelper.buildPath(this.productId, data.configId, data.version, data.type)
                state = 1
            }
        }

        listeners.toList().forEach { it.onCacheConfigLoaded(configList) }
    }

    override fun onConfigVersionChecking(configId: String) {
        if (configMap[configId] == null) {
            configMap.put(
                configId,
                ConfigTrace(dirConfig, configId, isPreloaded = preloadedIds.contains(configId))
            )
            logDebug("new Trace[$configId] is create when onConfigVersionChecking....")
        }
        // State 10 is set whether the trace is new or already existed.
        configMap[configId]?.state = 10

        listeners.toList().forEach { it.onConfigVersionChecking(configId) }
    }

    override fun onConfigBuild(configIdList: List<String>) {
        logDebug("onConfigBuild and preload.. $configIdList")
        // An empty list is ignored entirely, and listeners are not notified.
        if (configIdList.isNotEmpty()) {
            // The lock makes the contains-check and addAll one step across concurrent calls. Only
            // traces that already exist are flagged here; traces created later by hard-code, cache
            // or version-check events read the flag from preloadedIds. Listeners then receive the
            // full list passed in, not just the newly added ids.
            synchronized(preloadedIds) {
                configIdList.filter { preloadedIds.contains(it).not() }.run {
                    forEach { configMap[it]?.isPreloaded = true }
                    preloadedIds.addAll(this)
                }
            }

            listeners.toList().forEach { it.onConfigBuild(configIdList) }
        }
    }

    override fun onNetworkChanged(networkType: String) {
        listeners.toList().forEach { it.onNetworkChanged(networkType) }
    }

    /**
     * putIfAbsent covers a trace inserted by another thread between the lookup and the put. In
     * that case the map's trace is returned and the newly built one is discarded, though the debug
     * line has already been logged.
     */
    fun getOrCreateTrace(configId: String): ConfigTrace {
        var trace = configMap[configId]
        if (trace == null) {
            trace = ConfigTrace(dirConfig, configId)
            logDebug("new Trace[$configId] is created.")
            val oldVClock = configMap.putIfAbsent(configId, trace)
            if (oldVClock != null) {
                trace = oldVClock
            }
        }
        return trace
    }

    private fun logDebug(message: String) {
        logger.d("ConfigState", message)
    }

    private fun logError(message: String) {
        logger.e("ConfigState", message)
    }
}
