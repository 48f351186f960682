/*
 * Receives unexpected exceptions together with a descriptive message.
 */
package com.heytap.nearx.tangramconfig.api

interface ExceptionHandler {
    fun onUnexpectedException(msg: String, throwable: Throwable)
}
