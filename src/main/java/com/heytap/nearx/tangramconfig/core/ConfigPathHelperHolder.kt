package com.heytap.nearx.tangramconfig.core

import com.heytap.nearx.tangramconfig.api.ConfigPathHelperHolder as PathHolder

/** Where a config version is stored (type -1 with a [name]: a temp file). */
object ConfigPathHelperHolder {
    /**
     * Builds no path itself: the helper's resolvePath decides it.
     */
    fun path(helper: PathHolder, configId: String, version: Int, type: Int = -1, name: String = ""): String =
        helper.resolvePath(configId, version, type, name)
}
