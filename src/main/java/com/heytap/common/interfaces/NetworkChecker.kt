package com.heytap.common.interfaces

/** Whether the device has a network now. */
interface NetworkChecker {
    /**
     * Asked afresh each call; the answer may change between calls.
     */
    fun isNetworkAvailable(): Boolean
}
