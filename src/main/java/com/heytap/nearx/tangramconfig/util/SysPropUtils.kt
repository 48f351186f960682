package com.heytap.nearx.tangramconfig.util

import com.heytap.nearx.tangramconfig.config.DirConfig

/**
 * A property set to the empty string also reads as null.
 */
object SysPropUtils {
    /** The system property, or null when it is not set. */
    fun get(key: String): String? = DirConfig.getProperty(key, "").ifEmpty { null }
}
