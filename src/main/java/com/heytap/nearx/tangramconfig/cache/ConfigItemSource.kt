package com.heytap.nearx.tangramconfig.cache

import com.heytap.nearx.tangramconfig.bean.UpdateConfigItem
import com.heytap.nearx.tangramconfig.config.cache.ConfigResult

/** One config the kit service handed over: its item and the file it wrote. */
class ConfigItemSource(val updateConfigItem: UpdateConfigItem?, private val result: ConfigResult?) {
    /**
     * May be null; check it before reading the written file.
     */
    fun loadResult(): ConfigResult? = result
}
