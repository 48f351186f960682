// Stand-in for the tracking adapter (com.heytap.nearx.track, not in the project): it keeps the
// values put since the last commit and logs each commit.
package com.heytap.nearx.track.adapter

import android.content.Context
import com.heytap.common.Logger
import java.util.concurrent.ConcurrentHashMap

class TrackAdapter private constructor(private val logger: Logger) {
    private val pending = ConcurrentHashMap<String, String>()

    /** Drops uncommitted values; true when there were any. */
    fun clearPending(): Boolean {
        val had = pending.isNotEmpty()
        pending.clear()
        return had
    }

    fun put(key: String, value: String) {
        pending[key] = value
    }

    fun commit(appId: Int, categoryId: String, eventId: String) {
        logger.debug("TrackAdapter", "commit $appId/$categoryId/$eventId $pending")
        pending.clear()
    }

    companion object {
        fun create(context: Context, caller: Any?, logger: Logger): TrackAdapter = TrackAdapter(logger)
    }
}
