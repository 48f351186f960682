/*
 * Defines the foreground and background weak-network weight rows and the two cloud services that
 * publish them as observables. Each row can be filled from annotated config fields or through
 * json2Entry. All values, enable included, are kept as raw strings and are not parsed here.
 */
package com.heytap.nearx.okhttp.extension.weaknetdetect.cloudconfig

import com.heytap.nearx.tangramconfig.anotation.FieldIndex
import com.heytap.nearx.tangramconfig.observable.Observable
import org.json.JSONObject

/** The weak-network weights while the app runs in front. */
class AppRunningDetectEntity {
    /**
     * Stored as text, not a boolean; any check of its value happens wherever it is read.
     */
    @FieldIndex(1)
    var enable: String = ""

    @FieldIndex(2)
    var pingScoreWeights: String = ""

    @FieldIndex(3)
    var httpCallScoreWeights: String = ""

    @FieldIndex(4)
    var systemScoreWeights: String = ""

    @FieldIndex(5)
    var rttWeights: String = ""

    @FieldIndex(6)
    var lossRateWeights: String = ""

    override fun toString(): String = JSONObject().put("enable", enable).put("pingScoreWeights", pingScoreWeights)
        .put("httpCallScoreWeights", httpCallScoreWeights).put("systemScoreWeights", systemScoreWeights)
        .put("rttWeights", rttWeights).put("lossRateWeights", lossRateWeights).toString()

    /**
     * optString gives "" for missing keys, matching the field defaults, so the output of toString
     * read back by json2Entry yields an equal row.
     */
    companion object {
        fun json2Entry(json: JSONObject) = AppRunningDetectEntity().apply {
            enable = json.optString("enable")
            pingScoreWeights = json.optString("pingScoreWeights")
            httpCallScoreWeights = json.optString("httpCallScoreWeights")
            systemScoreWeights = json.optString("systemScoreWeights")
            rttWeights = json.optString("rttWeights")
            lossRateWeights = json.optString("lossRateWeights")
        }
    }
}

/** The weak-network weights while the app runs in the background. */
class AppBackGroundRunningDetectEntity {
    /**
     * FieldIndex numbers belong to each class, so index 3 here is systemScoreWeights, while in the
     * foreground row it is httpCallScoreWeights.
     */
    @FieldIndex(1)
    var enable: String = ""

    @FieldIndex(2)
    var pingScoreWeights: String = ""

    @FieldIndex(3)
    var systemScoreWeights: String = ""

    override fun toString(): String = JSONObject().put("enable", enable).put("pingScoreWeights", pingScoreWeights)
        .put("systemScoreWeights", systemScoreWeights).toString()

    companion object {
        // A background row has no http-call, rtt or loss-rate weights; JSON keys for them are
        // ignored.
        fun json2Entry(json: JSONObject) = AppBackGroundRunningDetectEntity().apply {
            enable = json.optString("enable")
            pingScoreWeights = json.optString("pingScoreWeights")
            systemScoreWeights = json.optString("systemScoreWeights")
        }
    }
}

/**
 * Emits the foreground row.
 */
interface WeakNetConfigAppRunningService {
    fun getAppRunningDetect(): Observable<AppRunningDetectEntity>
}

/**
 * Emits the background row.
 */
interface WeakNetConfigAppBackRunningService {
    fun getAppBackGroundRunningDetect(): Observable<AppBackGroundRunningDetectEntity>
}
