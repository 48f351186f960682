package com.heytap.common.util

/** Defaults for values that may be missing. */
object NumberUtils {
  @JvmStatic
  fun intOrZero(value: Int?): Int = value ?: 0

  @JvmStatic
  fun orZero(value: Int?): Int = value ?: 0

  @JvmStatic
  fun orEmpty(value: String?): String = value ?: ""
}
