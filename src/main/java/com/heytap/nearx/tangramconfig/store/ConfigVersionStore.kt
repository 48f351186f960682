package com.heytap.nearx.tangramconfig.store

import android.content.Context
import com.heytap.nearx.tangramconfig.utils.SettingsStore

/** Opens the controllers' shared settings before any controller reads them. */
object ConfigVersionStore {
    /**
     * Repeat calls keep the prefs opened by the first one.
     */
    fun init(context: Context) {
        SettingsStore.init(context)
    }
}
