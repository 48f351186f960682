/*
 * Bridges this module to the optional weak-network detection library. Whether the library is
 * present is probed once, and each entry point checks that before touching its classes. proxyTrack
 * installs a reporter that forwards detector results to a TrackAdapter. send publishes one call's
 * metrics by assigning HttpCall.httpCallScore, but only when the detector says it is initialised.
 */
package com.heytap.nearx.okhttp.extension.weaknetdetect

import com.heytap.common.Logger
import com.heytap.nearx.track.adapter.TrackAdapter
import com.heytap.weaknetdetect.WeakNetDetectHelper
import com.heytap.weaknetdetect.WeakNetDetectTrack
import com.heytap.weaknetdetect.httpCall.HttpCall
import com.heytap.weaknetdetect.httpCall.HttpCallData

object WeakNetSendUtil {
    // 弱网检测库不存在时访问会抛异常，以此判断是否支持
    private val supportDetect: Boolean by lazy {
        try {
            val weakNetDetectInfo = WeakNetDetectHelper.isInit
            true
        } catch (e: Throwable) {
            false
        }
    }

    /**
     * Holds the id of the thread that first touched this object.
     */
    private val TAG = "WeakNetSendUtil ${Thread.currentThread().id}"

    /**
     * isInit is read on every call, so a detector initialised after startup is picked up.
     */
    fun isEnableDetect(logger: Logger): Boolean {
        logger.d(TAG, "isEnableDetect, isSupportDetect:${isSupportDetect()}")
        if (isSupportDetect()) {

            val isInit = WeakNetDetectHelper.isInit
            logger.d(TAG, "isEnableDetect, isInit:${isInit}")
            return isInit
        }
        return false
    }

    fun isSupportDetect(): Boolean {
        return supportDetect
    }

    /**
     * Replaces the helper's reporter on each call, so the adapter passed most recently is the one
     * used.
     */
    fun proxyTrack(trackAdapter: TrackAdapter, logger: Logger) {
        logger.d(TAG, "register weakNetDetect Track proxy, isSupportDetect:${isSupportDetect()}")
        if (isSupportDetect()) {
            try {

                WeakNetDetectHelper.infoReport = object : WeakNetDetectTrack {
                    override fun detectResultTrack(trackMap: Map<String, Double>): Boolean {
                        // Pending data is cleared first so the commit carries only this map.
                        if (trackAdapter.clearPending()) {
                            logger.d(TAG, "trackAdapter has data, finish clear")
                        }
                        try {
                            logger.d(TAG, "trackMap size: ${trackMap.size}")
                            for ((key, value) in trackMap.entries) {
                                logger.d(TAG, "trackMap, key: $key, value: $value")
                                // Values are stored as strings, for example 0.5 becomes "0.5".
                                trackAdapter.put(key, value.toString())
                            }
                            // Returns true after the commit; an exception from put or commit is
                            // logged and reported as false.
                            trackAdapter.commit(20214, "10000", "10013")
                            return true
                        } catch (e: Exception) {
                            logger.e(TAG, "detectResultTrack, ${e.message}")
                            return false
                        }
                    }
                }
                logger.d(TAG, "register weakNetDetect Track proxy success")
            } catch (e: Throwable) {
                logger.e(TAG, "register weakNetDetect Track proxy exception: ${e.message}")
            }
        }

    }

    /**
     * Does nothing when detection is disabled. Errors are logged and never thrown, so callEnd and
     * callFailed are not affected by reporting problems.
     */
    fun send(
        callSuccess: Boolean,
        dnsSuccess: Boolean,
        connectSuccess: Boolean,
        connectFailReason: String,
        connectCostTime: Long,
        lossRate: Double,
        rtt: Int,
        logger: Logger
    ) {
        logger.d(TAG, "start send")
        if (isEnableDetect(logger)) {
            try {
                HttpCall.httpCallScore =
                    HttpCallData(
                        callSuccess,
                        dnsSuccess,
                        connectSuccess,
                        connectFailReason,
                        connectCostTime,
                        lossRate,
                        rtt
                    )
                logger.d(
                    TAG,
                    "send end, callSuccess: $callSuccess, dnsSuccess: $dnsSuccess, connectSuccess: $connectSuccess," +
                            "connectFailReason: $connectFailReason, connectCostTime: $connectCostTime, lossRate: $lossRate, rtt: $rtt"
                )
            } catch (e: Throwable) {
                logger.e(TAG, "send exception: ${e.message}")
            }
        }
    }

    fun sendAppBackRunningData(
        level: Int, boostDuration: Double,
        callTime: Double,
        logger: Logger
    ) {
    }


    fun sendAppRunningData(
        appRunningScene: Int,
        sumScore: Double,
        screenOffRate: Double,
        phoneRate: Double,
        avgRtt: Double,
        sumLostRate: Double,
        logger: Logger
    ) {
    }
}
