/*
 * Records one custom statistics event for an app id, category and event.
 */
package com.heytap.nearx.tangramconfig.api

import android.content.Context

interface StatisticHandler {
    fun recordCustomEvent(context: Context, appId: Int, categoryId: String, eventId: String, map: Map<String, String>)
}
