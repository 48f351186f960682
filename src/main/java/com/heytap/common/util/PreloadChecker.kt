package com.heytap.common.util

/**
 * Always true, so this check never holds a start-up preload back.
 */
object PreloadChecker {
    /** Whether the DNS preload may run at start; nothing here holds it back. */
    fun canPreload(): Boolean = true
}
