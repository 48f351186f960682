package com.heytap.common.util

/** Defaults for values that may be missing. */
object NumberUtils {
  /**
   * Each of these maps null to zero or "" and passes other values through.
   */
  @JvmStatic
  fun intOrZero(value: Int?): Int = value ?: 0

  @JvmStatic
  fun orZero(value: Int?): Int = value ?: 0

  @JvmStatic
  fun orEmpty(value: String?): String = value ?: ""

  /**
   * Null gives "", not the text "null".
   */
  @JvmStatic
  fun toSafeString(value: Any?): String = value?.toString() ?: ""

  @JvmStatic
  fun nonNull(value: String?): String = value ?: ""

  /** A request parameter's text ("" for null); the request handler URL-encodes each parameter once. */
  @JvmStatic
  fun format(value: String?): String = value ?: ""

  /** The carrier the IP lines of a DNS answer belong to. */
  @JvmStatic
  fun number2DnsIpStack(carrier: String?): String = carrier ?: ""
}
