/*
 * Keeps the state of one config load: the last event number, an error code and message, and a
 * success flag. The loader and downloader write this state while they run. Event 4 marks success
 * and tells the listener, while logError clears success and derives a code from the step if none
 * was set. buildStatMap then turns that state into a sampled statistics map.
 */
package com.heytap.nearx.tangramconfig.log

import android.content.Context
import com.heytap.nearx.tangramconfig.CloudConfigCtrl
import com.heytap.nearx.tangramconfig.api.ConfigStateListener
import kotlin.random.Random

/**
 * Follows the loading of one downloaded config: events 2 (start), 3 (file ready) and 4 (done,
 * with the stored path, which tells [listener] the config is updated), and the error if any.
 */
class ConfigLogger private constructor(
    private val sampleRatio: Int,
    private val productId: String,
    private val configCode: String,
    private val type: Int,
    private val version: Int,
    private val area: String,
    private val romVersion: String,
    private val listener: ConfigStateListener?,
    private val log: (String) -> Unit
) {
    /**
     * 0 means no error yet; the downloader sets -10 directly.
     */
    var errorCode = 0
    var errorMessage = ""
    var isSuccess = false
    /**
     * The last event id passed to logEvent; 0 before any event.
     */
    private var step = 0
    /**
     * Taken at construction, so costTime measures from the logger's creation.
     */
    private val startTime = System.currentTimeMillis()

    fun logEvent(eventId: Int, path: String = "") {
        step = eventId
        log("config[$configCode] v$version step $eventId $path")
        if (eventId == 4) {
            isSuccess = true
            listener?.onConfigUpdated(type, configCode, version, path)
        }
    }

    fun logError(t: Throwable) {
        isSuccess = false
        // A code already set is kept. Otherwise failing after event 2 gives -3, and failing before
        // any event gives -1.
        if (errorCode == 0) errorCode = -step - 1
        errorMessage = t.toString()
        log("config[$configCode] v$version failed at step $step: $t")
    }

    /**
     * Same as logError.
     */
    fun onException(t: Throwable) = logError(t)

    /** The statistics of this load, or null when it is not in the sample. */
    fun buildStatMap(context: Context): Map<String, String>? {
        // nextInt(100) is 0..99, so sampleRatio 30 keeps about 30 loads in 100. A ratio of 100 or
        // more keeps all loads, and 0 or less keeps none.
        if (Random.nextInt(100) >= sampleRatio) return null
        return mapOf(
            "productId" to productId,
            "configId" to configCode,
            "configType" to type.toString(),
            "configVersion" to version.toString(),
            "area" to area,
            "romVersion" to romVersion,
            "step" to step.toString(),
            "isSuccess" to isSuccess.toString(),
            "errorCode" to errorCode.toString(),
            "errorMessage" to errorMessage,
            "costTime" to (System.currentTimeMillis() - startTime).toString()
        )
    }

    companion object {
        /**
         * The listener given here receives the type, code, version and stored path on event 4.
         */
        fun buildTask(
            sampleRatio: Int,
            productId: String,
            configCode: String,
            type: Int,
            version: Int,
            area: String,
            romVersion: String,
            controller: CloudConfigCtrl,
            listener: ConfigStateListener?,
            log: (String) -> Unit
        ) = ConfigLogger(sampleRatio, productId, configCode, type, version, area, romVersion, listener, log)
    }
}
