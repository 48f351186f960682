/*
 * Every callback has an empty default, so a listener overrides only the lifecycle points it cares
 * about, such as a new version, loading, update, failure, bundled or cached loads, checks, builds
 * and network changes.
 */
package com.heytap.nearx.tangramconfig.api

import com.heytap.nearx.tangramconfig.bean.ConfigData

/**
 * Hears what happens to each config; every callback does nothing unless overridden. The second
 * group holds the names the updater calls, each handed to its first-group meaning.
 */
interface ConfigStateListener {
    fun onConfigNewVersion(type: Int, configId: String, version: Int) {}

    fun onConfigLoading(type: Int, configId: String, version: Int) {}

    fun onConfigUpdated(type: Int, configId: String, version: Int, path: String) {}

    fun onConfigUpdated(configData: ConfigData, path: String) {}

    fun onConfigLoadFailed(type: Int, configId: String, version: Int, error: Throwable?) {}

    fun onHardCodeLoaded(configList: List<ConfigData>) {}

    fun onCacheConfigLoaded(configList: List<ConfigData>) {}

    fun onConfigVersionChecking(configId: String) {}

    fun onConfigBuild(configIdList: List<String>) {}

    fun onNetworkChanged(networkType: String) {}

    /**
     * A check is reported through onConfigVersionChecking, so overriding that one method hears
     * both names.
     */
    fun onConfigChecking(configId: String) = onConfigVersionChecking(configId)

    /**
     * The error code arrives in the version argument of onConfigLoadFailed.
     */
    fun onConfigError(type: Int, configId: String, code: Int, error: Throwable?) =
        onConfigLoadFailed(type, configId, code, error)

    fun onConfigDownloading(type: Int, configId: String, version: Int) = onConfigLoading(type, configId, version)

    /**
     * A deletion is reported as an update with the same config and path, so a listener that
     * overrides only onConfigUpdated also hears deletions.
     */
    fun onConfigDeleted(type: Int, configId: String, version: Int, path: String) =
        onConfigUpdated(type, configId, version, path)

    fun onConfigFileDeleted(configData: ConfigData, path: String) = onConfigUpdated(configData, path)

    /**
     * An unavailable host is reported as a network change carrying the network type.
     */
    fun onHostUnavailable(networkType: String) = onNetworkChanged(networkType)
}
