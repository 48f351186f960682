package com.heytap.nearx.okhttp.extension.hubble.weaknet

import com.heytap.common.Logger

/** Whether network statistics are collected: off until the host opens them. */
class WeakNetDetectManager private constructor() {
    @Volatile
    var hubbleOpen = false

    fun isHubbleOpen(): Boolean = hubbleOpen

    companion object {
        private val INSTANCE = WeakNetDetectManager()

        /**
         * Always returns the one shared instance and never null; logger is not used.
         */
        fun getInstance(logger: Logger): WeakNetDetectManager? = INSTANCE
    }
}
