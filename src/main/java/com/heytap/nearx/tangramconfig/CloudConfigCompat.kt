/*
 * Gives the area-host and controller code internal alias names for existing methods of the
 * controller, config manager, cache manager, state dispatcher and delay helper. Each alias
 * forwards straight to a single call without adding logic, so behaviour lives in the target
 * methods.
 */
package com.heytap.nearx.tangramconfig

import android.content.Context
import com.heytap.common.Logger
import com.heytap.nearx.tangramconfig.cache.ConfigCacheManager
import com.heytap.nearx.tangramconfig.cache.ConfigManager
import com.heytap.nearx.tangramconfig.cache.RequestDelay

// The names the area-host classes read the controller by.

internal val CloudConfigCtrl.logger: Logger
    get() = getLogger()

/**
 * Each property calls its getter on every access; no value is cached here.
 */
internal val CloudConfigCtrl.context: Context
    get() = getContext()

internal val CloudConfigCtrl.isDebugEnv: Boolean
    get() = isDebugEnv()

internal val CloudConfigCtrl.isNetworkAvailable: Boolean
    get() = isNetworkAvailable()

/** The country or region code of the controller. */
internal var CloudConfigCtrl.sourceId: String
    get() = getSettings()
    set(value) = setCountryCode(value)

/**
 * Registers the factory as an annotation parser on the controller.
 */
internal fun CloudConfigCtrl.addParameterHandler(factory: com.heytap.nearx.tangramconfig.anotation.ParameterHandlerFactory) =
    addAnnotationParser(factory)

internal fun CloudConfigCtrl.addAdapter(index: Int, factory: com.heytap.nearx.tangramconfig.api.CallAdapter.Factory) =
    addAdapterFactory(index, factory)

/**
 * Declared on the companion objects so callers can write CountryCodeParameterHandler.create() and
 * AreaHostAdapter.create().
 */
internal fun com.heytap.nearx.tangramconfig.areahost.CountryCodeParameterHandler.Companion.create() = getFactory()

internal fun com.heytap.nearx.tangramconfig.areahost.CountryCodeParameterHandler.Companion.resolveCountryCode(
    context: Context,
    logger: Logger?
) = getCountryCode(context, logger)

internal fun com.heytap.nearx.tangramconfig.areahost.AreaHostAdapter.Companion.create() = factory

// The names the controller calls its config manager, cache and delay helper by.

internal val ConfigManager.stateListener
    get() = requestManager2

internal fun ConfigManager.addConfigs(configList: List<String>) = preloadConfigs(configList)

/**
 * These two look alike but forward to different calls: checkUpdate goes to requestUpdateKeys, and
 * checkKeys goes to requestUpdateIfAvailable. Swapping them changes which manager call runs.
 */
internal fun ConfigManager.checkUpdate(context: Context, keyList: List<String>) = requestUpdateKeys(context, keyList)

internal fun ConfigManager.checkKeys(context: Context, keyList: List<String>) = requestUpdateIfAvailable(context, keyList)

internal fun ConfigManager.updateConfig(context: Context, configId: String, netWorkUseful: Boolean) =
    checkUpdateConfig(context, configId, netWorkUseful)

/**
 * Forwards to loadLocal with the arguments in the same order, passing on the callback that
 * receives the loaded config data and a function.
 */
internal fun ConfigManager.start(
    context: Context,
    localConfigs: List<com.heytap.nearx.tangramconfig.api.BytesSource>,
    defaultConfigs: List<String>,
    callback: (List<com.heytap.nearx.tangramconfig.bean.ConfigData>, () -> Unit) -> Unit
) = loadLocal(context, localConfigs, defaultConfigs, callback)

/**
 * Returns the existing trace for the config id or creates one.
 */
internal fun com.heytap.nearx.tangramconfig.areahost.ConfigStateDispatcher.trace(configId: String) = getOrCreateTrace(configId)

/** Sets up the cache layout (new or old directory) before anything is read. */
internal fun ConfigCacheManager.prepare() {
    compatibleOldConfigs()
}

internal fun ConfigCacheManager.getConfigVersion(configId: String, default: Int) = getVersionOf(configId, default)

/**
 * Forwards all four arguments to loadIntervalParams in the same order, so callers must keep the
 * keys' positions.
 */
internal fun RequestDelay.init(enable: Boolean, intervalParamsKey: String, lastCheckUpdateTimeKey: String, defaultIntervalParams: String) =
    loadIntervalParams(enable, intervalParamsKey, lastCheckUpdateTimeKey, defaultIntervalParams)
