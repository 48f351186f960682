/*
 * Filters log calls by a minimum LogLevel and prefixes the tag when a prefix is set. The level
 * helpers and the d, e and log shorthands all go through write. Hooks sit in a copy-on-write list,
 * so they can be added or replaced while another thread logs, and each write iterates over a
 * snapshot.
 */
package com.heytap.common

import android.util.Log

/**
 * The network and cloud-config log: writes the messages of [level] and above to android.util.Log
 * (under [tagPrefix] when given), then hands them to its [LogHook]s.
 */
class Logger @JvmOverloads constructor(private val level: LogLevel, private val tagPrefix: String = "") {

  /** Gets each line the log writes. */
  interface LogHook {
    fun doLog(level: LogLevel, tag: String, msg: String, throwable: Throwable?)
  }

  private val logHooks = java.util.concurrent.CopyOnWriteArrayList<LogHook>()

  /** The hook, in place of any added before. */
  fun setLogHook(hook: LogHook) {
    // Clearing and adding are two separate steps, so a write running between them finds no hooks.
    logHooks.clear()
    logHooks.add(hook)
  }

  fun addLogHook(hook: LogHook) {
    // addIfAbsent compares by equals, so adding the same hook twice keeps one entry and it is
    // called once per line.
    logHooks.addIfAbsent(hook)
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

  /**
   * Writes at debug level.
   */
  fun log(tag: String, msg: String) = debug(tag, msg)

  private fun write(at: LogLevel, tag: String, msg: String, throwable: Throwable?) {
    // Enum order is severity order. With level LEVEL_INFO, debug (ordinal 1) is below info (2) and
    // dropped, while warn (3) passes. LEVEL_NONE drops everything, error included.
    if (at < level || level == LogLevel.LEVEL_NONE) {
      return
    }
    // A prefix net and a tag Dns give net.Dns; with no prefix the tag is used as given.
    val fullTag = if (tagPrefix.isEmpty()) tag else "$tagPrefix.$tag"
    when (at) {
      LogLevel.LEVEL_VERBOSE -> Log.v(fullTag, msg, throwable)
      LogLevel.LEVEL_DEBUG -> Log.d(fullTag, msg, throwable)
      LogLevel.LEVEL_INFO -> Log.i(fullTag, msg, throwable)
      LogLevel.LEVEL_WARNING -> Log.w(fullTag, msg, throwable)
      else -> Log.e(fullTag, msg, throwable)
    }
    // Hooks receive the prefixed tag and only the lines that passed the level check, after
    // Android's log has them.
    for (hook in logHooks) {
      hook.doLog(at, fullTag, msg, throwable)
    }
  }
}
