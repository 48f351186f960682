package com.heytap.common

/** How much a [Logger] writes: its level and all above it. */
enum class LogLevel {
  /**
   * Order matters: Logger compares levels by declaration order.
   */
  LEVEL_VERBOSE,
  LEVEL_DEBUG,
  LEVEL_INFO,
  LEVEL_WARNING,
  LEVEL_ERROR,
  LEVEL_NONE
}
