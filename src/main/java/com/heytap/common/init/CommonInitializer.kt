package com.heytap.common.init

import android.content.Context
import com.heytap.common.Logger
import java.util.concurrent.atomic.AtomicBoolean

/** Sets the shared networking pieces up once per process. */
object CommonInitializer {
    private val done = AtomicBoolean(false)

    fun init(context: Context, logger: Logger) {
        // compareAndSet lets only the first call through, even when threads race.
        if (done.compareAndSet(false, true)) {
            logger.debug("CommonInitializer", "network common init for ${context.packageName}")
        }
    }
}
