/*
 * Time helpers. formatTimestamp renders the current moment with milliseconds in the default locale
 * and time zone. Each DateUtils method and getClockMillis returns Clock.currentMillis().
 */
package com.heytap.common.util

import android.annotation.SuppressLint
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

@SuppressLint("ConstantLocale")
private val timeFormatHolder = lazy { SimpleDateFormat("dd HH:mm:ss", Locale.US) }

@SuppressLint("SimpleDateFormat")
fun formatTimestamp(): String {
  // "yy-MM-dd HH:mm:ss-SSS"
  val patterns = String(
    charArrayOf(
      'y', 'y', '-', 'M', 'M', '-', 'd', 'd', ' ', 'H', 'H', ':', 'm', 'm', ':', 's', 's', '-', 'S', 'S', 'S'
    )
  )
  // A new formatter on each call means no formatter instance is shared between threads.
  val fmt = SimpleDateFormat(patterns)
  return fmt.format(Date())
}

fun getClockMillis(): Long {
  return Clock.currentMillis()
}

/** The clock in ms, under the names its callers use. */
object DateUtils {
  @JvmStatic
  fun getClockMillis(): Long = Clock.currentMillis()

  @JvmStatic
  fun currentTimeMillis(): Long = getClockMillis()

  @JvmStatic
  fun currentTime(): Long = getClockMillis()
}
