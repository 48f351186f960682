package com.heytap.nearx.okhttp.extension

import android.content.Context
import com.heytap.nearx.taphttp.core.HeyCenter
import com.heytap.nearx.taphttp.statitics.HttpStatConfig
import kotlin.random.Random

/** The cloud config's statistics: sampled by the network statistics ratio, then logged. */
class StatisticHandler(private val statConfig: HttpStatConfig) : com.heytap.nearx.tangramconfig.api.StatisticHandler {
    override fun recordCustomEvent(context: Context, appId: Int, categoryId: String, eventId: String, map: Map<String, String>) {
        // sampleRatio is a percentage. nextInt(100) gives 0 to 99, so 30 keeps about 30 in 100
        // events, 0 keeps none and 100 or more keeps all.
        if (!statConfig.enable || Random.nextInt(100) >= statConfig.sampleRatio) return
        android.util.Log.d("CloudStatistic", "$appId/$categoryId/$eventId $map")
    }
}

/** The cloud config's unexpected errors, into the networking centre's log. */
class ExceptionHandler(private val heyCenter: HeyCenter) : com.heytap.nearx.tangramconfig.api.ExceptionHandler {
    override fun onUnexpectedException(msg: String, throwable: Throwable) {
        heyCenter.logger.error("CloudConfig", msg, throwable)
    }
}
