package com.heytap.common.util

/** The wall clock, in ms. */
object Clock {
  /**
   * Wall time, not monotonic: it jumps when the device clock is changed.
   */
  @JvmStatic
  fun currentMillis(): Long = System.currentTimeMillis()
}
