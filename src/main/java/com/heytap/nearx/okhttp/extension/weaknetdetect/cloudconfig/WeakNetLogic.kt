/*
 * Supplies weak-network detection settings for two modes, a running mode and a background mode, as
 * score weights and enable flags. Each getter reads an entity held in memory, filling it on first
 * use from a JSON string in SharedPreferences. It falls back to a fixed default when the center is
 * null, no entity exists, conversion throws, or a weight lies outside 0 to 1. setCloudConfigCtrl
 * preloads both entities and subscribes to cloud config pushes, once per instance. Each push
 * replaces the in-memory entity, forwards the resolved values through WeakNetSendUtil and rewrites
 * the stored text.
 */
package com.heytap.nearx.okhttp.extension.weaknetdetect.cloudconfig

import android.content.Context
import com.heytap.common.util.SharedPreferencesUtil
import com.heytap.nearx.okhttp.extension.weaknetdetect.WeakNetSendUtil
import com.heytap.nearx.tangramconfig.CloudConfigCtrl
import com.heytap.nearx.taphttp.core.HeyCenter
import org.json.JSONObject

class WeakNetLogic {

    /**
     * Fallback values returned by the getters. The defaults in each group add up to 1: running
     * ping 0.2 + http 0.4 + system 0.4, running RTT 0.7 + loss rate 0.3, and background ping 0.4 +
     * system 0.6.
     */
    companion object {
        const val ENABLE = 1
        const val PING_SCORE_WEIGHTS = 0.2
        const val HTTP_CALL_SCORE_WEIGHTS = 0.4
        const val SYSTEM_SCORE_WEIGHTS = 0.4
        const val RTT_WEIGHTS = 0.7
        const val LOSS_RATE_WEIGHTS = 0.3
        const val BACK_PING_SCORE_WEIGHTS = 0.4
        const val BACK_SYSTEM_SCORE_WEIGHTS = 0.6
    }

    private val TAG: String = "WeakNetLogic"
    /**
     * Volatile so that the unlocked check in setCloudConfigCtrl sees a true written by another
     * thread inside the lock.
     */
    @Volatile
    private var hasInit: Boolean = false

    /**
     * The SharedPreferences file and the two keys under which each mode's entity is stored as its
     * toString() text; the loaders read that text back through JSONObject.
     */
    private var fileNameWeakNetConfig: String = "WNDCloudConfig"
    private var keyAppRunningDetectConfig = "AppRunningDetectConfig"
    private var keyAppBackGroundRunningDetectConfig = "AppBackGroundRunningDetectConfig"

    /**
     * In-memory copies shared by the loaders, the getters and the push callbacks; once non-null, a
     * loader returns the copy without rereading preferences, so only a push changes it.
     */
    private var appRunningDetectEntity: AppRunningDetectEntity? = null
    private var appBackGroundRunningDetectEntity: AppBackGroundRunningDetectEntity? = null

    /**
     * 从缓存中加载后台打开探测配置
     */
    private fun loadAppBackGroundRunningData(center: HeyCenter?): AppBackGroundRunningDetectEntity? {
        // With a null center nothing is read and the field is returned as it stands; with a
        // non-null center, preferences are read only while the field is still null.
        center?.let {
            if (appBackGroundRunningDetectEntity == null) {
                val data = SharedPreferencesUtil.getString(
                    center.context,
                    fileNameWeakNetConfig,
                    keyAppBackGroundRunningDetectConfig,
                    ""
                )
                if (data.isNullOrEmpty()) {
                    appBackGroundRunningDetectEntity = null
                    return null
                }
                // A string that is not valid JSON, or that json2Entry rejects by throwing, is only
                // logged: the field stays null and the next call reads preferences again.
                try {
                    val result = JSONObject(data)
                    appBackGroundRunningDetectEntity =
                        AppBackGroundRunningDetectEntity.json2Entry(result)
                } catch (e: Exception) {
                    center.logger.e(
                        TAG,
                        "WeakNetLogic:loadData" + e.message
                    )
                }
                return appBackGroundRunningDetectEntity
            }
        }
        return appBackGroundRunningDetectEntity
    }

    /**
     * 从缓存中加载运行探测配置
     */
    private fun loadAppRunningData(center: HeyCenter?): AppRunningDetectEntity? {
        // Same flow as loadAppBackGroundRunningData, for the running-mode key and entity.
        center?.let {
            if (appRunningDetectEntity == null) {
                val data = SharedPreferencesUtil.getString(
                    center.context,
                    fileNameWeakNetConfig,
                    keyAppRunningDetectConfig,
                    ""
                )
                if (data.isNullOrEmpty()) {
                    appRunningDetectEntity = null
                    return null
                }
                try {
                    val result = JSONObject(data)
                    appRunningDetectEntity = AppRunningDetectEntity.json2Entry(result)
                } catch (e: Exception) {
                    center.logger.e(
                        TAG,
                        "WeakNetLogic:loadData" + e.message
                    )
                }
                return appRunningDetectEntity
            }
        }
        return appRunningDetectEntity
    }

    /**
     * 保存后台打开探测配置到缓存，配置为空时删除缓存
     */
    private fun saveAppBackGroundRunningCache(
        context: Context?,
        entity: AppBackGroundRunningDetectEntity?
    ) {
        // A null context saves nothing; a null entity removes the key instead of storing text, so
        // a later load with the field cleared finds no data and returns null.
        context ?: return
        entity?.let {
            SharedPreferencesUtil.putString(
                context,
                fileNameWeakNetConfig,
                keyAppBackGroundRunningDetectConfig,
                it.toString()
            )
        } ?: SharedPreferencesUtil.remove(context, fileNameWeakNetConfig, keyAppBackGroundRunningDetectConfig)
    }

    /**
     * 保存运行探测配置到缓存，配置为空时删除缓存
     */
    private fun saveAppRunningCache(
        context: Context?,
        entity: AppRunningDetectEntity?
    ) {
        // Running-mode counterpart of saveAppBackGroundRunningCache, with the same null handling.
        context ?: return
        entity?.let {
            SharedPreferencesUtil.putString(
                context,
                fileNameWeakNetConfig,
                keyAppRunningDetectConfig,
                it.toString()
            )
        } ?: SharedPreferencesUtil.remove(context, fileNameWeakNetConfig, keyAppRunningDetectConfig)
    }

    /**
     * App后台PING探测得分权重，默认为0.4
     */
    fun getAppBackRunningPingScoreWeights(center: HeyCenter?): Double {
        // Resolution order shared by every weight getter: a null center or missing entity gives
        // the default. A weight outside the closed range 0..1 also gives the default, e.g. 1.2 or
        // -0.1 yields 0.4 here, while 0 and 1 pass through. A throwing conversion is logged and
        // falls through to the default.
        center?.let {
            val entity = loadAppBackGroundRunningData(center)
            entity?.let {
                try {
                    val weight = entity.pingScoreWeights.toDouble()
                    if (weight < 0 || weight > 1) {
                        return BACK_PING_SCORE_WEIGHTS
                    }
                    return weight
                } catch (ex: Exception) {
                    center.logger.e(TAG, "WeakNetLogic:getAppBackRunningPingScoreWeights" + ex.message)
                }
            }
        } ?: return BACK_PING_SCORE_WEIGHTS
        return BACK_PING_SCORE_WEIGHTS
    }


    /**
     * App后台系统探测得分权重，默认为0.6
     */
    fun getAppBackRunningSystemScoreWeights(center: HeyCenter?): Double {
        // Reads systemScoreWeights from the background entity; e.g. a configured 0.5 is returned
        // as is, while 1.5 falls back to 0.6.
        center?.let {
            val entity = loadAppBackGroundRunningData(center)
            entity?.let {
                try {
                    val weight = entity.systemScoreWeights.toDouble()
                    if (weight < 0 || weight > 1) {
                        return BACK_SYSTEM_SCORE_WEIGHTS
                    }
                    return weight
                } catch (ex: Exception) {
                    center.logger.e(TAG, "WeakNetLogic:getAppBackRunningSystemScoreWeights" + ex.message)
                }
            }
        } ?: return BACK_SYSTEM_SCORE_WEIGHTS
        return BACK_SYSTEM_SCORE_WEIGHTS
    }


    /**
     * App运行期间PING探测得分权重，默认为0.2
     */
    fun getAppRunningPingScoreWeights(center: HeyCenter?): Double {
        // This and the running-mode weight getters below use loadAppRunningData with the same 0..1
        // check; e.g. a missing running entity yields 0.2 even when a background entity exists.
        center?.let {
            val entity = loadAppRunningData(center)
            entity?.let {
                try {
                    val weight = entity.pingScoreWeights.toDouble()
                    if (weight < 0 || weight > 1) {
                        return PING_SCORE_WEIGHTS
                    }
                    return weight
                } catch (ex: Exception) {
                    center.logger.e(TAG, "WeakNetLogic:getAppRunningPingScoreWeights" + ex.message)
                }
            }
        } ?: return PING_SCORE_WEIGHTS
        return PING_SCORE_WEIGHTS
    }

    /**
     *  App运行期间http探测得分权重，默认为0.4
     */
    fun getAppRunningHttpCallScoreWeights(center: HeyCenter?): Double {
        // Reads httpCallScoreWeights; an out-of-range or unconvertible value gives 0.4.
        center?.let {
            val entity = loadAppRunningData(center)
            entity?.let {
                try {
                    val weight = entity.httpCallScoreWeights.toDouble()
                    if (weight < 0 || weight > 1) {
                        return HTTP_CALL_SCORE_WEIGHTS
                    }
                    return weight
                } catch (ex: Exception) {
                    center.logger.e(TAG, "WeakNetLogic:getAppRunningHttpCallScoreWeights" + ex.message)
                }
            }
        } ?: return HTTP_CALL_SCORE_WEIGHTS
        return HTTP_CALL_SCORE_WEIGHTS
    }

    /**
     *  App运行期间系统探测得分权重，默认为0.4
     */
    fun getAppRunningSystemScoreWeights(center: HeyCenter?): Double {
        // Reads systemScoreWeights of the running entity; falls back to 0.4.
        center?.let {
            val entity = loadAppRunningData(center)
            entity?.let {
                try {
                    val weight = entity.systemScoreWeights.toDouble()
                    if (weight < 0 || weight > 1) {
                        return SYSTEM_SCORE_WEIGHTS
                    }
                    return weight
                } catch (ex: Exception) {
                    center.logger.e(TAG, "WeakNetLogic:getAppRunningSystemScoreWeights" + ex.message)
                }
            }
        } ?: return SYSTEM_SCORE_WEIGHTS
        return SYSTEM_SCORE_WEIGHTS
    }

    /**
     *  App运行期间RTT得分权重，默认为0.7
     */
    fun getAppRunningRttWeights(center: HeyCenter?): Double {
        // Reads rttWeights; gives 0.7 when it is outside 0..1 or unavailable.
        center?.let {
            val entity = loadAppRunningData(center)
            entity?.let {
                try {
                    val weight = entity.rttWeights.toDouble()
                    if (weight < 0 || weight > 1) {
                        return RTT_WEIGHTS
                    }
                    return weight
                } catch (ex: Exception) {
                    center.logger.e(TAG, "WeakNetLogic:getAppRunningRttWeights" + ex.message)
                }
            }
        } ?: return RTT_WEIGHTS
        return RTT_WEIGHTS
    }

    /**
     *  App运行期间丢包率权重，默认为0.3
     */
    fun getAppRunningLossRateWeights(center: HeyCenter?): Double {
        // Reads lossRateWeights; gives 0.3 when it is outside 0..1 or unavailable.
        center?.let {
            val entity = loadAppRunningData(center)
            entity?.let {
                try {
                    val weight = entity.lossRateWeights.toDouble()
                    if (weight < 0 || weight > 1) {
                        return LOSS_RATE_WEIGHTS
                    }
                    return weight
                } catch (ex: Exception) {
                    center.logger.e(TAG, "WeakNetLogic:getAppRunningLossRateWeights" + ex.message)
                }
            }
        } ?: return LOSS_RATE_WEIGHTS
        return LOSS_RATE_WEIGHTS
    }


    /**
     * 是否开启App运行期间弱网探测，默认为1
     */
    fun getAppRunningEnable(center: HeyCenter?): Int {
        // Unlike the weight getters, the enable flag gets no range check: any value toInt yields
        // is returned. Only a missing center, a missing entity or a throwing conversion gives 1.
        center?.let {
            val entity = loadAppRunningData(center)
            entity?.let {
                try {
                    return entity.enable.toInt()
                } catch (ex: Exception) {
                    center.logger.e(TAG, "WeakNetLogic:getAppRunningEnable" + ex.message)
                }
            }
        } ?: return ENABLE
        return ENABLE
    }

    /**
     * 是否开启App后台打开弱网探测，默认为1
     */
    fun getAppBackRunningEnable(center: HeyCenter?): Int {
        // Background counterpart of getAppRunningEnable, with the same handling.
        center?.let {
            val entity = loadAppBackGroundRunningData(center)
            entity?.let {
                try {
                    return entity.enable.toInt()
                } catch (ex: Exception) {
                    center.logger.e(TAG, "WeakNetLogic:getAppBackRunningEnable" + ex.message)
                }
            }
        } ?: return ENABLE
        return ENABLE
    }

    /**
     * 监听配置
     */
    fun setCloudConfigCtrl(cloudConfigCtrl: CloudConfigCtrl, serviceCenter: HeyCenter) {
        // Double-checked locking: the return inside synchronized leaves the whole method. Only the
        // thread that sets hasInit goes on to subscribe, so each instance subscribes at most once.
        if (!hasInit) {
            synchronized(this) {
                if (hasInit) {
                    return
                }
                // Preloading both entities from preferences before subscribing lets the getters
                // serve the stored config until the first push arrives.
                loadAppRunningData(serviceCenter)

                loadAppBackGroundRunningData(serviceCenter)

                hasInit = true
            }

            // Each running-mode push is handled in this callback; an exception inside is logged
            // and leaves the remaining steps undone.
            cloudConfigCtrl.create(WeakNetConfigAppRunningService::class.java)
                .getAppRunningDetect().subscribe {
                    try {
                        // Set before sending so that the getters below read the pushed values
                        // instead of the held copy. If the push is null, the getters find the
                        // field null and reload it from the still-unchanged preferences.
                        appRunningDetectEntity = it

                        // Sends the six running-mode values after the getters' defaults and range
                        // checks, e.g. a pushed ping weight of 2 is sent as 0.2.
                        WeakNetSendUtil.sendAppRunningData(
                            this.getAppRunningEnable(serviceCenter),
                            this.getAppRunningPingScoreWeights(serviceCenter),
                            this.getAppRunningHttpCallScoreWeights(serviceCenter),
                            this.getAppRunningSystemScoreWeights(serviceCenter),
                            this.getAppRunningRttWeights(serviceCenter),
                            this.getAppRunningLossRateWeights(serviceCenter),
                            serviceCenter.logger
                        )

                        serviceCenter.logger.e(
                            TAG,
                            "CloudConfig#AppRunningDetectEntity: $appRunningDetectEntity"
                        )

                        // Saving happens after the send, so a failed send leaves the old cache in
                        // place. When the push is null, the stored key is removed and the field cleared.
                        saveAppRunningCache(
                            serviceCenter.context,
                            it
                        )
                        // Reassigned because the getters run during the send may have reloaded the
                        // field from preferences.
                        appRunningDetectEntity = it
                    } catch (e: Exception) {
                        serviceCenter.logger.e(
                            TAG,
                            "WeakNetLogic:setCloudConfigCtrl" + e.message
                        )
                    }
                }

            cloudConfigCtrl.create(WeakNetConfigAppBackRunningService::class.java)
                .getAppBackGroundRunningDetect().subscribe {
                    try {
                        // Same sequence as the running-mode callback: set the field, send the
                        // three resolved background values, log, save, then set the field again.
                        appBackGroundRunningDetectEntity = it

                        // For example, a pushed system weight of -1 is sent as 0.6, while a pushed
                        // ping weight within 0..1 is sent unchanged.
                        WeakNetSendUtil.sendAppBackRunningData(
                            this.getAppBackRunningEnable(serviceCenter),
                            this.getAppBackRunningPingScoreWeights(serviceCenter),
                            this.getAppBackRunningSystemScoreWeights(serviceCenter),
                            serviceCenter.logger
                        )

                        serviceCenter.logger.e(
                            TAG,
                            "CloudConfig#AppBackGroundRunningDetectEntity: $appBackGroundRunningDetectEntity"
                        )

                        saveAppBackGroundRunningCache(
                            serviceCenter.context,
                            it
                        )
                        // Reapplied since, when the push was null, the getters run during the send
                        // may have refilled the field from preferences.
                        appBackGroundRunningDetectEntity = it
                    } catch (e: Exception) {
                        serviceCenter.logger.e(
                            TAG,
                            "WeakNetLogic:setCloudConfigCtrl" + e.message
                        )
                    }
                }
        }
    }
}
