package com.heytap.httpdns

import java.util.concurrent.CopyOnWriteArrayList

/** Tells listeners (such as a connection pool) that a host's addresses changed. */
object HttpDnsNotifier {
    /**
     * Copy-on-write: a listener added or removed during a notify does not change that pass.
     */
    val listeners = CopyOnWriteArrayList<(host: String, ips: List<String>) -> Unit>()

    fun notifyIPListChange(host: String, ips: List<String>) {
        // Listeners run on the caller's thread, in the order they were added; one that throws
        // stops the rest.
        listeners.forEach { it(host, ips) }
    }
}
