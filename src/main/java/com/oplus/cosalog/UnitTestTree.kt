/*
 * Prints each log call to standard output as tag, level letter and message, with "System" standing
 * in for a null tag.
 */
package com.oplus.cosalog

import android.util.Log
import logging.ScreenMetrics

class UnitTestTree : ScreenMetrics.Tree() {
    private val templateLog = "%s [%s] : %s";
    override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
        // Any priority not matched below, including VERBOSE, stays 'V'.
        var level = 'V'
        when (priority) {
            Log.DEBUG -> level = 'D'
            Log.INFO -> level = 'I'
            Log.WARN -> level = 'W'
            Log.ERROR -> level = 'E'
            Log.ASSERT -> level = 'A'
        }
        println(String.format(templateLog, tag ?: "System", level, message))
    }
}
