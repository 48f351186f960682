package com.heytap.common.util

import okhttp3.httpdns.IpInfo

/**
 * prioritize returns a new list and leaves the given one in its order.
 */
object IpFilter {
    /** Heavier addresses first; those that failed recently go last. */
    @JvmStatic
    fun prioritize(list: MutableList<IpInfo>): List<IpInfo> =
        list.sortedWith(compareBy<IpInfo> { it.isFailedRecently() }.thenByDescending { it.weight })
}
