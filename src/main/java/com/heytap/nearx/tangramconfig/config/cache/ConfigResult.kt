package com.heytap.nearx.tangramconfig.config.cache

import com.heytap.nearx.tangramconfig.bean.ConfigData

/** A config written to a temp file ([path]) and ready to load, or a failure. */
class ConfigResult(val success: Boolean, var path: String, val data: ConfigData?) {
    /**
     * These properties are other names for success, path and data; setting filePath changes path.
     */
    val isSuccess: Boolean
        get() = success

    val succeeded: Boolean
        get() = success

    var filePath: String
        get() = path
        set(value) { path = value }

    val configData: ConfigData?
        get() = data

    val config: ConfigData?
        get() = data

    override fun toString() = "ConfigResult(success=$success, path=$path, data=$data)"
}
