package com.heytap.nearx.tangramconfig.cache

/** The request delay settings: on (1) or off, the interval and the delay bounds, in ms. */
class DelayParams {
    /**
     * All values start at zero, so delays stay off until enableFlag is set to 1.
     */
    var enableFlag = 0L
    var requestInterval = 0L
    var delayThreshold = 0L
    var delayAfterThreshold = 0L
    var delayWithinThreshold = 0L

    override fun toString() =
        "DelayParams(enableFlag=$enableFlag, requestInterval=$requestInterval, delayThreshold=$delayThreshold, " +
            "delayAfterThreshold=$delayAfterThreshold, delayWithinThreshold=$delayWithinThreshold)"
}
