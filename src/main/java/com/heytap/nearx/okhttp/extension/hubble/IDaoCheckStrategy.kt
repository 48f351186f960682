package com.heytap.nearx.okhttp.extension.hubble

import android.content.Context
import com.heytap.common.Logger
import com.heytap.nearx.taphttp.core.HeyCenter
import com.heytap.nearx.taphttp.statitics.HttpStatConfig

/** Decides when the stored statistics are pushed. */
interface IDaoCheckStrategy {
    fun checkIfNeedPushData(context: Context?, center: HeyCenter?, statConfig: HttpStatConfig?, logger: Logger)
}

/**
 * Pushes the stored statistics once there are [MAX_ROWS] keys or a day has passed since the last
 * push, then clears them. This app has no statistics SDK, so a push goes to the log.
 */
class HubbleDaoCheckStrategy(private val dao: HubbleDao) : IDaoCheckStrategy {
    /**
     * Starts when this object is made, so the first day-based push comes a day after that.
     */
    @Volatile
    private var lastPush = System.currentTimeMillis()

    override fun checkIfNeedPushData(context: Context?, center: HeyCenter?, statConfig: HttpStatConfig?, logger: Logger) {
        // A null or disabled config skips the check and keeps the rows.
        if (statConfig?.enable != true) return
        val entities = dao.getAllHubbleList()
        // Either limit triggers a push: 50 keys, or 24 h since the last push, even with no rows.
        if (entities.size < MAX_ROWS && System.currentTimeMillis() - lastPush < PUSH_INTERVAL_MS) return
        entities.forEach { logger.debug("HubbleLog", "push ${it.key}: calls ${it.call_cnt}, connects ${it.connect_cnt}, dns ${it.dns_cnt}") }
        lastPush = System.currentTimeMillis()
        dao.dropAllHubbleData()
    }

    private companion object {
        const val MAX_ROWS = 50
        /**
         * 24 * 60 * 60 * 1000 = 86,400,000 ms.
         */
        const val PUSH_INTERVAL_MS = 24 * 60 * 60 * 1000L
    }
}
