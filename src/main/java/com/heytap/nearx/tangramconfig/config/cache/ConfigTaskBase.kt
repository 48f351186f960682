package com.heytap.nearx.tangramconfig.config.cache

import com.heytap.nearx.tangramconfig.core.ConfigTask

/** Runs its step once; later loads give the same result. */
internal open class ConfigTaskBase<In, Out>(private val parent: ConfigTask) {
    /**
     * Kotlin's lazy is synchronized by default, so call() runs at most once across threads. If
     * call() throws, a later load() runs it again.
     */
    private val result = lazy { parent.call() }

    /**
     * The cast is unchecked here; a wrong type fails where the caller uses the value.
     */
    @Suppress("UNCHECKED_CAST")
    fun load(): Out = result.value as Out
}
