package com.heytap.nearx.tangramconfig.config

/** Reads the system properties the region comes from. */
object DirConfig {
    fun getProperty(key: String, default: String): String = try {
        // Reached by reflection. Any failure, or a non-string result, gives default.
        val get = Class.forName("android.os.SystemProperties").getMethod("get", String::class.java, String::class.java)
        get.invoke(null, key, default) as? String ?: default
    } catch (e: Exception) {
        default
    }
}
