/*
 * Forwards controller update notices to one replaceable StateObserver, which starts as
 * StateObserver.getDefault().
 */
package com.heytap.nearx.tangramconfig.impl

import com.heytap.nearx.tangramconfig.CloudConfigCtrl
import com.heytap.nearx.tangramconfig.api.StateObserver
import com.heytap.nearx.tangramconfig.bean.ConfigUpdateResult
import com.heytap.nearx.tangramconfig.bean.StateEvent
import com.heytap.nearx.tangramconfig.bean.UpdateEvent
import com.heytap.nearx.tangramconfig.bean.UpdateResult

/** Hands the controller's update states, progress and results to its [StateObserver]. */
class Reporter(private val ctrl: CloudConfigCtrl) {
    /**
     * Volatile, so an observer set on one thread is used by reports made on another.
     */
    @Volatile
    private var observer: StateObserver = StateObserver.getDefault()

    fun setObserver(observer: StateObserver) {
        this.observer = observer
    }

    /**
     * Each report calls the current observer directly on the caller's thread, with no queueing or
     * error handling.
     */
    fun notify(event: StateEvent, result: ConfigUpdateResult) = observer.onState(event, result)

    fun reportEvent(event: UpdateEvent) = observer.onEvent(event)

    fun reportProgress(result: UpdateResult, event: UpdateEvent) = observer.onProgress(result, event)

    fun reportFailure(event: UpdateEvent) = observer.onFailure(event)
}
