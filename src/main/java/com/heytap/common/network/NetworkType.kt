package com.heytap.common.network

/** Which network a request or socket goes over; DEFAULT is the system's choice. */
enum class NetworkType {
  DEFAULT,
  WIFI,
  CELLULAR,
  /**
   * SUB_WIFI is its own value; a check for WIFI does not cover it.
   */
  SUB_WIFI
}
