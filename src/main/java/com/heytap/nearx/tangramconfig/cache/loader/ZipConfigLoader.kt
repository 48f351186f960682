package com.heytap.nearx.tangramconfig.cache.loader

import com.heytap.nearx.tangramconfig.cache.ConfigCacheManager
import com.heytap.nearx.tangramconfig.config.cache.ConfigResult
import com.heytap.nearx.tangramconfig.log.ConfigLogger

/** Unzips a bundled directory config, as [ConfigFileLoader] does a downloaded one. */
internal class ZipConfigLoader(dirConfig: ConfigCacheManager, result: ConfigResult, logger: ConfigLogger?) :
    ConfigFileLoader(dirConfig, result, logger) {
    /**
     * Same steps, events and empty-on-failure result as process().
     */
    fun load(): String = process()
}
