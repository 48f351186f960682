package com.heytap.nearx.tangramconfig.constant

import com.heytap.nearx.tangramconfig.api.RegionHost

/**
 * The default config server URLs, global and China. The project names no server: the global one
 * is the setting "cloudconfig.url" (a system property, or set here before the first controller);
 * the China one is [RegionHost.CN]'s.
 */
object UrlDefaults {
    /**
     * Volatile so that a value set on one thread is seen by the first controller on another.
     */
    @Volatile
    var entityBaseUrl: String = System.getProperty("cloudconfig.url", "")

    /**
     * An empty base gives an empty URL, never the bare path.
     */
    fun entityUrl(path: String): String = if (entityBaseUrl.isEmpty()) "" else entityBaseUrl + path

    fun getDefaultEntityCn(): String = RegionHost.CN.host()
}
