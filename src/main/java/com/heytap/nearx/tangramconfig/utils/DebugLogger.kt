package com.heytap.nearx.tangramconfig.utils

/** Debug lines with an error, into the controller's log. */
object DebugLogger {
    /**
     * Only the Throwable's toString is kept, not its stack trace.
     */
    fun d(tag: String, msg: String, t: Throwable?) {
        com.heytap.nearx.tangramconfig.util.DebugLogger.debug(tag, if (t == null) msg else "$msg: $t")
    }
}
