/*
 * Observes the controller's update states, progress, per-config events and failures; every
 * callback is empty by default.
 */
package com.heytap.nearx.tangramconfig.api

import com.heytap.nearx.tangramconfig.bean.ConfigUpdateResult
import com.heytap.nearx.tangramconfig.bean.StateEvent
import com.heytap.nearx.tangramconfig.bean.UpdateEvent
import com.heytap.nearx.tangramconfig.bean.UpdateResult

/**
 * Hears the controller's update states, progress, per-config results and failures.
 */
interface StateObserver {
    fun onState(event: StateEvent, result: ConfigUpdateResult) {}

    fun onProgress(result: UpdateResult, event: UpdateEvent) {}

    fun onEvent(event: UpdateEvent) {}

    fun onFailure(event: UpdateEvent) {}

    companion object {
        /**
         * This shared observer ignores everything and is used when the app supplies none.
         */
        private val DEFAULT = object : StateObserver {}

        fun getDefault(): StateObserver = DEFAULT
    }
}
