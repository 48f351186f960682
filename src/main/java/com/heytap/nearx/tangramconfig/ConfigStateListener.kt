package com.heytap.nearx.tangramconfig

import com.heytap.nearx.tangramconfig.api.ConfigService
import com.heytap.nearx.tangramconfig.bean.ConfigTrace

/** Tells a config service that its trace has a new stored version. */
class ConfigStateListener(private val trace: ConfigTrace, private val service: ConfigService<*>) {
    /**
     * Passes the trace given at construction, not a newly looked-up one.
     */
    fun onTraceChanged() = service.onConfigChanged(trace)
}
