package com.heytap.nearx.tangramconfig.api

import com.heytap.nearx.tangramconfig.AreaHostConfig

/**
 * The default config server of a region, as a full URL. The project names no server, so each is
 * a setting: the system property "cloudconfig.<region>.url", or [url] set before the first
 * controller (empty when neither).
 */
enum class RegionHost {
    CN, SEA;

    /**
     * Volatile, so a URL set on one thread is seen by controllers created on another.
     */
    @Volatile
    var url: String = System.getProperty("cloudconfig.${name.lowercase()}.url", "")

    fun host(): String = url

    fun defaultAreaHost(): AreaHost = AreaHostConfig(name, host())
}
