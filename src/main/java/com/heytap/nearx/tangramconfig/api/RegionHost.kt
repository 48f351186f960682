package com.heytap.nearx.tangramconfig.api

import com.heytap.nearx.tangramconfig.AreaHostConfig

/**
 * The default config server of a region, as a full URL. The project names no server, so each
 * region's URL is a setting (empty until the app sets it).
 */
enum class RegionHost {
    CN, SEA;

    @Volatile
    var url: String = ""

    fun host(): String = url

    fun defaultAreaHost(): AreaHost = AreaHostConfig(name, host())
}
