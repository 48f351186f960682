package com.heytap.nearx.tangramconfig.api

import android.content.Context
import com.heytap.common.Logger

/**
 * Used when the app gives no statistic handler: events are only logged.
 */
class DefaultStatisticHandler(private val context: Context, private val logger: Logger) : StatisticHandler {
    /**
     * Nothing is sent anywhere; the event is only written to the debug log.
     */
    override fun recordCustomEvent(context: Context, appId: Int, categoryId: String, eventId: String, map: Map<String, String>) {
        logger.debug("Statistics", "appId=$appId, category=$categoryId, event=$eventId, $map")
    }
}
