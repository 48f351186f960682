package com.heytap.nearx.tangramconfig.constant

/**
 * The default config server URLs (global and China). The project names none, so they are
 * settings (empty until the app sets them).
 */
object UrlDefaults {
    @Volatile
    var entityBaseUrl: String = ""

    @Volatile
    var entityCnUrl: String = ""

    fun entityUrl(path: String): String = if (entityBaseUrl.isEmpty()) "" else entityBaseUrl + path

    fun getDefaultEntityCn(): String = entityCnUrl
}
