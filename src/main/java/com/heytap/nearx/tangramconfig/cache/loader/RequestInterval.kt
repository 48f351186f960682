package com.heytap.nearx.tangramconfig.cache.loader

import java.util.concurrent.ConcurrentHashMap

/** Lets a single config be requested at most once per [intervalMs]. */
class RequestInterval private constructor(private val intervalMs: Long) {
    private val lastRequests = ConcurrentHashMap<String, Long>()

    /** Whether [configId] may be requested now; a yes counts as its request. */
    fun isAllowed(configId: String): Boolean {
        val now = System.currentTimeMillis()
        val last = lastRequests[configId]
        // A refused call leaves the time alone, so the window counts from the last allowed one.
        // Allowed at 0, refused at 59 999, allowed at 60 000 ms.
        if (last != null && now - last < intervalMs) return false
        lastRequests[configId] = now
        return true
    }

    companion object {
        /**
         * One shared instance, so the 60 s limit spans every caller in the process.
         */
        private val CURRENT = RequestInterval(60_000L)

        fun current(): RequestInterval = CURRENT
    }
}
