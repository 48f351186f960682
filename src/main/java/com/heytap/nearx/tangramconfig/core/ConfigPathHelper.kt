package com.heytap.nearx.tangramconfig.core

import com.heytap.nearx.tangramconfig.api.ConfigPathHelperHolder as PathHolder

/** Where a config version is stored, under the name the updater uses. */
object ConfigPathHelper {
    object Holder {
        /**
         * Same defaults as ConfigPathHelperHolder.path; suffix is passed on as its name.
         */
        fun getFilePath(helper: PathHolder, configId: String, version: Int, type: Int = -1, suffix: String = ""): String =
            ConfigPathHelperHolder.path(helper, configId, version, type, suffix)
    }
}
