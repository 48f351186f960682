package com.heytap.common

import android.util.Log

/**
 * The network and cloud-config log: writes the messages of [level] and above to android.util.Log
 * (under [tagPrefix] when given), unless a [LogHook] takes them.
 */
class Logger @JvmOverloads constructor(private val level: LogLevel, private val tagPrefix: String = "") {

  /** Takes a log line instead of android.util.Log; true when it handled it. */
  interface LogHook {
    fun doLog(level: LogLevel, tag: String, msg: String, throwable: Throwable?): Boolean
  }

  @Volatile
  private var logHook: LogHook? = null

  fun setLogHook(hook: LogHook?) {
    logHook = hook
  }

  @JvmOverloads
  fun verbose(tag: String, msg: String, throwable: Throwable? = null) = write(LogLevel.LEVEL_VERBOSE, tag, msg, throwable)

  @JvmOverloads
  fun debug(tag: String, msg: String, throwable: Throwable? = null) = write(LogLevel.LEVEL_DEBUG, tag, msg, throwable)

  @JvmOverloads
  fun info(tag: String, msg: String, throwable: Throwable? = null) = write(LogLevel.LEVEL_INFO, tag, msg, throwable)

  @JvmOverloads
  fun warn(tag: String, msg: String, throwable: Throwable? = null) = write(LogLevel.LEVEL_WARNING, tag, msg, throwable)

  @JvmOverloads
  fun error(tag: String, msg: String, throwable: Throwable? = null) = write(LogLevel.LEVEL_ERROR, tag, msg, throwable)

  @JvmOverloads
  fun d(tag: String, msg: String, throwable: Throwable? = null) = debug(tag, msg, throwable)

  @JvmOverloads
  fun e(tag: String, msg: String, throwable: Throwable? = null) = error(tag, msg, throwable)

  fun log(tag: String, msg: String) = debug(tag, msg)

  private fun write(at: LogLevel, tag: String, msg: String, throwable: Throwable?) {
    if (at < level || level == LogLevel.LEVEL_NONE) {
      return
    }
    val fullTag = if (tagPrefix.isEmpty()) tag else "$tagPrefix.$tag"
    if (logHook?.doLog(at, fullTag, msg, throwable) == true) {
      return
    }
    when (at) {
      LogLevel.LEVEL_VERBOSE -> Log.v(fullTag, msg, throwable)
      LogLevel.LEVEL_DEBUG -> Log.d(fullTag, msg, throwable)
      LogLevel.LEVEL_INFO -> Log.i(fullTag, msg, throwable)
      LogLevel.LEVEL_WARNING -> Log.w(fullTag, msg, throwable)
      else -> Log.e(fullTag, msg, throwable)
    }
  }
}
