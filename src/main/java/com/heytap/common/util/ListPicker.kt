package com.heytap.common.util

import java.util.Random

/** Picks among candidates. */
object ListPicker {
    private val random = Random()

    /** A random index below [size]. */
    @JvmStatic
    fun randomIndex(size: Int): Int = random.nextInt(size)

    /** One of the addresses, each as likely as its weight (all alike when none has one); null when empty. */
    @JvmStatic
    fun pick(list: List<okhttp3.httpdns.IpInfo>): okhttp3.httpdns.IpInfo? {
        if (list.isEmpty()) return null
        // Negative weights count as 0.
        val total = list.sumOf { maxOf(it.weight, 0) }
        if (total <= 0) return list[randomIndex(list.size)]
        // Weights 3 and 1 give total 4: points 0 to 2 pick the first, 3 the second.
        var point = random.nextInt(total)
        for (info in list) {
            point -= maxOf(info.weight, 0)
            if (point < 0) return info
        }
        return list.last()
    }
}
