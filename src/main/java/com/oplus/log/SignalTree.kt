/*
 * Writes log calls to the Android log under a tag starting with "Signal", and prefixes each
 * message with a code chosen from the process name. isLoggable passes when the Signal tag is
 * loggable at DEBUG or either switch set by refreshLog is on, and these switches are shared by all
 * instances.
 */
package com.oplus.log

import android.util.Log
import logging.ScreenMetrics

class SignalTree(processName: String) : ScreenMetrics.Tree() {

    companion object{
        private const val TAG : String = "Signal"
        private var isQELogOn: Boolean = false
        private var isQELogOnMTK: Boolean = false
        /**
         * Evaluated once when the companion loads and never reassigned.
         */
        private var dynamic: Boolean = Log.isLoggable(TAG,Log.DEBUG)
        fun refreshLog(qeLogOn: Boolean, qeLogOnMtk: Boolean) {
            ScreenMetrics.logger.i("logSwitchChanged")
            isQELogOn = qeLogOn
            isQELogOnMTK = qeLogOnMtk
            ScreenMetrics.logger.i("logSwitchChanged  sIsQELogOn = %s",isQELogOn)
            ScreenMetrics.logger.i("logSwitchChanged  sIsQELogOnMTK = %s",isQELogOnMTK)
        }

    }

    /**
     * The first match wins, so a name containing both "feature" and "oiface" gets "[f] ".
     */
    private val pName = when {
        processName.contains("feature") -> "[f] "
        processName.contains("oiface") -> "[o] "
        else -> "[m] "
    }

    override fun isLoggable(tag: String?, priority: Int): Boolean {
        return dynamic || isQELogOn || isQELogOnMTK
    }

    override fun log(priority: Int, tag: String?, message: String, t: Throwable?){
        val fullTag="$TAG" + if (tag == null) "" else ("->$tag")
        Log.println(priority, fullTag, pName + message)
        t?.let {
            Log.println(Log.ERROR, fullTag, pName + "error - " + it.cause + ":" + it.message)
        }
    }
}
