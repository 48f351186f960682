package com.heytap.nearx.tangramconfig.bean

import com.heytap.nearx.tangramconfig.ConfigStateListener
import com.heytap.nearx.tangramconfig.api.ConfigPathHelperHolder.ConfigPathHelper
import com.heytap.nearx.tangramconfig.cache.ConfigCacheManager
import java.io.File

/**
 * What is known of one config: its type, state, stored path and version. States: 1 cached,
 * 10 checking, 20 new version, 40 loading, 101 updated, -8 bad version, 200 failed.
 */
class ConfigTrace(
    val cache: ConfigCacheManager,
    val configCode: String,
    var type: Int = 0,
    downloadVersion: Int = -1,
    var isHardCoded: Boolean = false,
    var isPreloaded: Boolean = false
) {
    /**
     * Null until setListener is called; state changes before that notify no one.
     */
    private var listener: ConfigStateListener? = null

    val productId: String = cache.getProductId()

    var currentStep = 0

    var state = 0
        set(value) {
            field = value
            // Listeners hear only the cached (1) and updated (101) states; other states change
            // silently.
            if (value == 1 || value == 101) listener?.onTraceChanged()
        }

    var path = ""

    var downloadVersion = downloadVersion

    /** The type, under the name the signed-config parser uses. */
    var mode: Int
        get() = type
        set(value) { type = value }

    /** The stored version, under the name the signed-config parser uses. */
    var version: Int
        get() = downloadVersion
        set(value) { downloadVersion = value }

    init {
        // Every new trace re-registers its cache as the product's path helper, replacing any
        // earlier one.
        ConfigPathHelper.register(productId, cache)
    }

    fun getConfigType(): Int = type

    fun setConfigType(type: Int) {
        this.type = type
    }

    /**
     * Also true when the stored path still exists on disk, whatever the state.
     */
    fun isCached(): Boolean = state == 1 || state == 101 || (path.isNotEmpty() && File(path).exists())

    fun setListener(listener: ConfigStateListener) {
        this.listener = listener
    }

    override fun toString(): String =
        "ConfigTrace(configCode=$configCode, type=$type, state=$state, version=$downloadVersion, path=$path, " +
            "isHardCoded=$isHardCoded, isPreloaded=$isPreloaded)"
}
