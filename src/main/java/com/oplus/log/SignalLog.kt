/*
 * Routes log calls through ScreenMetrics. initLog plants one SignalTree for the given process on
 * its first call, and later calls do nothing. d, i, w and e forward the level, tag, message and
 * optional throwable to the shared logger.
 */
package com.oplus.log

import android.util.Log
import logging.ScreenMetrics

/**
 * The assistant link's log: one [SignalTree], planted by the first [initLog].
 */
object SignalLog {
    @Volatile
    private var planted = false

    @Synchronized
    fun initLog(processName: String) {
        // The check and the flag are set under one lock, so concurrent first calls plant only one
        // tree.
        if (!planted) {
            ScreenMetrics.plant(SignalTree(processName))
            planted = true
        }
    }

    /**
     * Until initLog has run no tree is planted, so these calls reach no output.
     */
    fun d(tag: String, message: String) = ScreenMetrics.logger.log(Log.DEBUG, tag, message, null)

    fun i(tag: String, message: String) = ScreenMetrics.logger.log(Log.INFO, tag, message, null)

    fun w(tag: String, message: String) = ScreenMetrics.logger.log(Log.WARN, tag, message, null)

    fun e(tag: String, message: String, throwable: Throwable? = null) = ScreenMetrics.logger.log(Log.ERROR, tag, message, throwable)
}
