/*
 * Each extension forwards to one member of the controller, cache manager, state dispatcher,
 * updater, task filter or loader. Renaming a target member therefore needs a change only here.
 * getConfigVersionMap is the only one that builds a value of its own.
 */
package com.heytap.nearx.tangramconfig.cache

import android.content.Context
import com.heytap.common.Logger
import com.heytap.nearx.tangramconfig.CloudConfigCtrl
import com.heytap.nearx.tangramconfig.areahost.ConfigStateDispatcher
import com.heytap.nearx.tangramconfig.bean.ConfigData
import com.heytap.nearx.tangramconfig.config.cache.CloudConfigWriter
import com.heytap.nearx.tangramconfig.config.cache.CompressedConfigLoader
import com.heytap.nearx.tangramconfig.config.cache.ConfigFileExtractor
import com.heytap.nearx.tangramconfig.gateway.NetworkGate
import java.io.File
import java.util.concurrent.atomic.AtomicBoolean

// The names the config manager, updater and task filter call the other classes by.

internal val CloudConfigCtrl.logger: Logger
    get() = getLogger()

internal val CloudConfigCtrl.networkGate: NetworkGate
    get() = getNetworkGate()

internal fun CloudConfigCtrl.reportState(state: Int) = notifyState(state)

internal fun CloudConfigCtrl.recordEvent(context: Context, categoryId: String, eventId: String, map: Map<String, String>) =
    recordCustomEvent(context, categoryId, eventId, map)

internal fun CloudConfigCtrl.checkUpdateKeys(force: Boolean, keyList: List<String>) = checkUpdate(force, keyList)

internal fun CloudConfigCtrl.getRegisteredConfigIds() = getLazyInstances()

/**
 * Replaces the controller's pending-request flag with the caller's AtomicBoolean, so both hold the
 * same object and see each other's sets.
 */
internal fun CloudConfigCtrl.setPendingRequest(pending: AtomicBoolean) {
    pendingRequest = pending
}

internal val ConfigCacheManager.productVersion: Int
    get() = getProductVersion()

internal val ConfigCacheManager.configs: List<ConfigData>
    get() = getConfigs()

/** The stored version of [configId]; 0 or less when it is not cached. */
internal fun ConfigCacheManager.isCached(configId: String): Int = getVersionOf(configId, 0)

/** The config version stored for [configId] (Int.MIN_VALUE: never fetched). */
internal fun ConfigCacheManager.getCachedConfigVersion(configId: String) = getVersionOf(configId)

/** The newest version stored for [configId] (Int.MIN_VALUE: never fetched). */
internal fun ConfigCacheManager.getCachedVersion(configId: String) = getMaxVersion(configId)

internal fun ConfigCacheManager.setProductVersion(version: Int) = updateProductVersion(version)

/**
 * Config version and newest version are kept separately. This writes the value
 * getCachedConfigVersion reads, while updateModuleVersion writes the one getCachedVersion reads.
 */
internal fun ConfigCacheManager.updateConfigVersion(configId: String, version: Int) = putConfigVersion(configId, version)

internal fun ConfigCacheManager.updateModuleVersion(configId: String, version: Int) = putMaxVersion(configId, version)

/**
 * The caller names the file to clear along with the config id and type.
 */
internal fun ConfigCacheManager.deleteConfig(configId: String, type: Int, file: File) = clearOldData(configId, type, file)

/** The version of each stored config. */
internal fun ConfigCacheManager.getConfigVersionMap(): Map<String, Int> = getConfigs().associate { it.configId to it.version }

internal fun ConfigStateDispatcher.failRequest(type: Int, configId: String, code: Int, error: Throwable?) =
    onConfigLoadFailed(type, configId, code, error)

/**
 * Preloading a list is reported as a build of those config ids.
 */
internal fun ConfigStateDispatcher.preload(configIdList: List<String>) = onConfigBuild(configIdList)

/**
 * Bundled configs are reported as hard-coded loads, while dispatchLocal reports stored ones as
 * cache loads.
 */
internal fun ConfigStateDispatcher.attachLocal(configList: List<ConfigData>) = onHardCodeLoaded(configList)

internal fun ConfigStateDispatcher.dispatchLocal(configList: List<ConfigData>) = onCacheConfigLoaded(configList)

/**
 * Recording an item's result removes it from what the updater tracks as downloading.
 */
internal fun ConfigUpdater.updateItemResult(configId: String, type: Int, version: Int) =
    removeDownloadingConfig(configId, type, version)

/**
 * Releasing keys removes their tasks from the filter.
 */
internal fun TaskFilter.release(keys: List<String>) = removeTasks(keys)

internal fun CloudConfigWriter.load() = getResult()

internal fun CompressedConfigLoader.process() = load()

/**
 * process and load on the extractor both call loadPath, so either name gives the same result.
 */
internal fun ConfigFileExtractor.process() = loadPath()

internal fun ConfigFileExtractor.load() = loadPath()
