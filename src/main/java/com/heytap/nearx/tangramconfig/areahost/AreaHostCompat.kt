package com.heytap.nearx.tangramconfig.areahost

import com.heytap.common.Logger
import com.heytap.nearx.tangramconfig.CloudConfigCtrl
import com.heytap.nearx.tangramconfig.bean.ConfigData
import com.heytap.nearx.tangramconfig.cache.ConfigManager

// The names the area-host classes call the controller and the config manager by.

internal val CloudConfigCtrl.logger: Logger
    get() = getLogger()

/** The country or region code of the controller. */
internal fun CloudConfigCtrl.getCountryCode(): String = getSettings()

/**
 * The updater-side name for reporting a new version through notifyChecked.
 */
internal fun ConfigManager.onConfigNewVersion(configId: String, configType: Int, version: Int) =
    notifyChecked(configId, configType, version)

/**
 * These are aliases only; each forwards unchanged, so the behaviour lives in ConfigManager.
 */
internal fun ConfigManager.onConfigUpdated(result: ConfigData) = onConfigLoaded(result)

internal fun ConfigManager.onError(t: Throwable) = onConfigLoadFailed(t)
