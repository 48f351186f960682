package com.heytap.common.util

// Maps any key to zero.
internal class ZeroLambda : (String) -> Int {
  /**
   * Ignores the key and always returns 0.
   */
  override fun invoke(it: String): Int = 0
}
