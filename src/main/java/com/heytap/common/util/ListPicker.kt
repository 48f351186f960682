package com.heytap.common.util

import java.util.Random

/** Picks among candidates. */
object ListPicker {
    private val random = Random()

    /** A random index below [size]. */
    @JvmStatic
    fun randomIndex(size: Int): Int = random.nextInt(size)
}
