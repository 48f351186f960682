package com.heytap.nearx.tangramconfig.util

import com.heytap.common.Logger

/** The log of the latest controller, for classes that have none of their own. */
object DebugLogger {
    /**
     * Volatile so a logger set on one thread is seen by logging on others.
     */
    @Volatile
    private var logger: Logger? = null

    fun setLogger(logger: Logger) {
        this.logger = logger
    }

    /**
     * Messages are dropped until setLogger has been called.
     */
    fun log(tag: String, msg: String) {
        logger?.log(tag, msg)
    }

    fun debug(tag: String, msg: String) {
        logger?.debug(tag, msg)
    }
}
