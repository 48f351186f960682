/*
 * Spaces out config requests using a six-field comma-separated string: an enable flag, a minutes
 * range for the minimum request interval, a threshold in minutes and two delay caps in minutes.
 * loadIntervalParams comes first, recording the fallback storage key and the last request time.
 * isRequestAllowed then gates a request by elapsed time, getRandomDelay picks its wait, and
 * saveLastCheckTime or markRequested record it.
 */
package com.heytap.nearx.tangramconfig.cache

import android.text.TextUtils
import com.heytap.common.Logger
import com.heytap.nearx.tangramconfig.CloudConfigCtrl
import com.heytap.nearx.tangramconfig.utils.SettingsStore

/**
 *
 * 主要功能，通过云控平台下发的配置时长，实现每次请求具有时间间隔限制. 根据每次请求时间，并结合云控平台后台的配置项，进行配置文件请求决策
 */
class RequestDelay(private val cloudConfigCtrl: CloudConfigCtrl) {
    companion object {
        private val defaultDelays = listOf(0L, 0L, 0L, 0L, 0L, 0L)
    }

    private var params = DelayParams()
    private val logger = cloudConfigCtrl.getLogger()
    private var intervalParamsKey = ""
    /**
     * Epoch milliseconds of the last recorded request; while it is 0, isRequestAllowed passes.
     */
    private var lastRequestTime = 0L

    private fun setLastRequestTime(c: Long) {
        this.lastRequestTime = c
    }

    private fun applyParams(s: String) {
        params = DelayParams().apply {
            val delays = parseDelays(s)
            enableFlag = delays[0]
            requestInterval = delays[1]
            delayThreshold = delays[2]
            delayAfterThreshold = delays[3]
            delayWithinThreshold = delays[4]
        }
    }

    /**
     * 解析具体的离散参数
     */
    private fun parseDelays(s: String): List<Long> {
        try {
            var delays = s.split(",")
            // An invalid string falls back to the copy stored under intervalParamsKey, and to
            // defaultDelays if that is missing or invalid too.
            if (!isValidParams(s)) {
                val localDelays = SettingsStore.getString(intervalParamsKey)
                if (TextUtils.isEmpty(localDelays) || localDelays == null || !isValidParams(localDelays)) {
                    return defaultDelays
                }
                delays = localDelays.split(",")
            }
            // With "1,1440,2880,10080,3,10": flag 1, interval drawn once from 86,400,000 to
            // 172,800,000 ms, threshold 604,800,000 ms, caps 180,000 and 600,000 ms.
            return listOf(
                delays[0].toLong(),
                ((delays[1].toLong() * 60 * 1000)..(delays[2].toLong() * 60 * 1000)).random(),
                delays[3].toLong() * 60 * 1000,
                delays[4].toLong() * 60 * 1000,
                delays[5].toLong() * 60 * 1000
            )
        } catch (e: Exception) {
            // Non-numeric fields, or a lower bound above the upper so random() throws on the empty
            // range, end here.
            logger.d("Delay", "analyzeParams 服务端设置未配置离散参数或格式不正确")
            logger.e("Delay", "analyzeParams $e")
            return defaultDelays
        }
    }


    /**
     * 保存上次校验时间
     *
     */
    fun saveLastCheckTime(lastCheckUpdateTimeKey: String, c: Long) {
        setLastRequestTime(c)
        SettingsStore.putLong(lastCheckUpdateTimeKey, c)
    }

    /** Records a request made now. */
    fun markRequested() {
        saveLastCheckTime("${cloudConfigCtrl.getProductId()}-lastCheckUpdateTime", System.currentTimeMillis())
    }

    /**
     * 保存离散参数
     */
    fun saveIntervalParams(intervalParamsKey: String, partingProductMinutes: String) {
        // Only the field count is checked, so a string with bad numbers is still stored and later
        // parses to the defaults.
        if (!TextUtils.isEmpty(partingProductMinutes) && isValidParams(partingProductMinutes)) {
            val s = partingProductMinutes.replace(" ", "")
            applyParams(s)
            SettingsStore.putString(intervalParamsKey, s)
        }
    }

    /**
     * 读取离散参数
     * @param enable 是否开启读取服务器配置
     * @param intervalParamsKey 离散参数key
     * @param lastCheckUpdateTimeKey 上次校验时间key
     * @param defaultIntervalParams 默认离散参数
     *
     */
    fun loadIntervalParams(enable: Boolean, intervalParamsKey: String, lastCheckUpdateTimeKey: String, defaultIntervalParams: String) {
        val localParams = SettingsStore.getString(intervalParamsKey)
        val lastCheckUpdateTime = SettingsStore.getLong(lastCheckUpdateTimeKey)
        this.intervalParamsKey = intervalParamsKey
        setLastRequestTime(lastCheckUpdateTime)
        // The built-in string is used only when nothing is stored and enable is true.
        val defaultParams = if (!TextUtils.isEmpty(defaultIntervalParams)) {
            defaultIntervalParams.replace(" ", "")
        } else {
            "1,1440,2880,10080,3,10"
        }
        if (TextUtils.isEmpty(localParams)) {
            if (enable) {
                applyParams(defaultParams)
            } else {
                // All zeros give flag 0, a zero interval and zero caps.
                applyParams("0,0,0,0,0,0")
            }
        } else {
            if (enable) { //  判定是否开启服务端配置离散参数功能
                logger.d("Delay", "intervalParameter is $localParams")
                localParams?.replace(" ", "")?.let { applyParams(it) }
            } else {
                applyParams("0,0,0,0,0,0")
            }
        }
        logger.d("Delay", "intervalParameter is $params")
    }

    /**
     * 功能执行状态 1开启
     */
    fun isEnabled() = params.enableFlag == 1L

    /**
     * 检查 离散参数格式
     */
    fun isValidParams(partingProductMinutes: String): Boolean {
        if (TextUtils.isEmpty(partingProductMinutes)) {
            return false
        }
        val split = partingProductMinutes.split(",")
        if (6 != split.size) {
            logger.d("Delay", partingProductMinutes + "服务端设置未配置离散参数或格式不正确")
            return false
        }
        return true
    }

    /**
     * 判定是否满足请求时间间隔
     *
     * @return true：请求，false：不查询
     */
    fun isRequestAllowed(): Boolean {
        val diff = lastRequestTime
        val conditionB = params.requestInterval
        // The interval was randomized when params were last applied and stays fixed until they are
        // reapplied.
        val allowed = System.currentTimeMillis() - diff >= conditionB
        if (allowed) {
            return true
        }
        logger.d("Delay", "当前时间不满足请求必须间隔时间:${conditionB / 1000 / 60}minutes")
        return false
    }

    /**
     * 获取任务延迟时间
     *
     * @return Random
     */
    fun getRandomDelay(): Long {
        // From a count of 0, three calls return random delays and raise it to 3; the fourth sees 3
        // > 2, resets it and returns 1.
        return if (isAbsoluteTimeExceeded()) {
            logger.d("Delay", "不再请求延迟时间: 1 seconds")
            resetAbsoluteTime()
            1L
        } else {
            val diff = lastRequestTime
            val conditionC = params
            val upperDelayAlarmSeconds = System.currentTimeMillis() - diff
            // With the defaults, a gap of a week or more since the last request caps the delay at
            // 3 minutes instead of 10.
            val min = if (conditionC.delayThreshold <= upperDelayAlarmSeconds) {
                logger.d("Delay", "离散时间1: ${conditionC.delayAfterThreshold / 1000}seconds")
                conditionC.delayAfterThreshold
            } else {
                logger.d("Delay", "离散时间2: ${conditionC.delayWithinThreshold / 1000}seconds")
                conditionC.delayWithinThreshold
            }
            // The range is inclusive, so both 0 and min can be drawn.
            val random = (0L..min).random()
            logger.d("Delay", "请求延迟时间: ${random / 1000}seconds")
            bumpAbsoluteTime()
            random
        }
    }

    /**
     * 累加绝对时间请求计数
     */
    fun bumpAbsoluteTime() {
        // The counter key is per product id and shared with resetAbsoluteTime and
        // isAbsoluteTimeExceeded.
        val s = cloudConfigCtrl.getProductId()
        val times = SettingsStore.getLong("$s-ABSOLUTETIME")
        SettingsStore.putLong("$s-ABSOLUTETIME", times + 1)
    }

    fun resetAbsoluteTime() {
        val s = cloudConfigCtrl.getProductId()
        SettingsStore.putLong("$s-ABSOLUTETIME", 0L)
    }

    /**
     * 判定是否超过了执行次数
     */
    fun isAbsoluteTimeExceeded(): Boolean {
        val s = cloudConfigCtrl.getProductId()
        val times = SettingsStore.getLong("$s-ABSOLUTETIME")
        return times > 2L
    }

}
