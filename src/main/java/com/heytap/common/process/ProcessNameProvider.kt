/*
 * Works out the current process's name once and derives a process flag and an app id from it. The
 * name is resolved through fallbacks: the platform call on API 28+, a reflective call to
 * ActivityThread.currentProcessName, the ActivityManager list matched by pid, and finally
 * /proc/<pid>/cmdline. The first non-empty answer wins and is cached. The flag is the part of the
 * name after its first colon, and the app id appends that flag to the preference prefix and
 * suffix. The first call to getAppId, getProcessName or getProcessFlag starts the resolution, so
 * it never runs at construction.
 */
package com.heytap.common.process

import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.os.Build
import android.os.Process
import android.text.TextUtils
import com.heytap.common.Logger
import com.heytap.common.util.NumberUtils
import java.io.BufferedReader
import java.io.FileReader
import java.io.IOException

class ProcessNameProvider(private val appContext: Context, private val logger: Logger?, appIdSuffix: String) {
  private val prefName = "pref_net_okhttp_v2"
  /**
   * Runs on first access, by which time logTag, declared below, is already set; the result is
   * cached even when it is null.
   */
  private val lazyProcessName: Lazy<String?> = lazy {
    val processName = this@ProcessNameProvider.resolveProcessName(this@ProcessNameProvider.getContext())
    this@ProcessNameProvider.logger?.log(this@ProcessNameProvider.logTag, "buildProperties process($processName)")
    processName
  }

  /**
   * Example: with suffix "_a", process "com.app:push" gives "pref_net_okhttp_v2_a_push", and
   * "com.app" gives "pref_net_okhttp_v2_a"; getProcessFlag is evaluated twice here, so its log
   * line appears twice.
   */
  private val lazyAppId: Lazy<String> = lazy {
    if (this@ProcessNameProvider.getProcessFlag() != null) {
      this@ProcessNameProvider.prefName + appIdSuffix + "_" + this@ProcessNameProvider.getProcessFlag()
    } else {
      this@ProcessNameProvider.prefName + appIdSuffix
    }

  }

  private val logTag = "properties"

  fun getContext(): Context {
    return this.appContext
  }

  fun getLogger(): Logger? {
    return this.logger
  }

  fun getAppId(): String {
    return this.lazyAppId.value
  }

  fun getProcessName(): String? {
    return this.lazyProcessName.value
  }

  fun getProcessFlag(): String? {
    var result: String? = null
    // indexOf gives -1 when there is no colon, so requiring index > 0 also excludes a colon at
    // position 0. Example: "com.app:push:remote" has index 7 and yields "push_remote".
    val index = NumberUtils.intOrZero(this.getProcessName()?.indexOf(":"))
    if (index > 0) {
      result = this.getProcessName()!!.substring(index + 1)
        .replace(Regex(":"), "_")
      this.logger?.log(this.logTag, "buildProperties processFlag ($result)")
    }
    return result
  }

  fun getApplicationProcessName(): String? {
    var processName: String? = null

    // Application.getProcessName exists only from API 28; below that this returns null, and
    // resolveProcessName moves on to the next source.
    if (Build.VERSION.SDK_INT >= 28) {
      processName = Application.getProcessName()
    }
    return processName
  }

  fun getReflectedProcessName(): String? {
    var result: String? = null
    try {
      // The class is loaded without being initialised, and the static method is invoked with a
      // null receiver; any failure is printed and gives null.
      val activityThread = Class.forName("android.app.ActivityThread", false, Application::class.java.classLoader)
      val method = activityThread.getDeclaredMethod("currentProcessName")
      method.isAccessible = true
      val obj = method.invoke(null)
      if (obj is String) {
        result = obj
      }
    } catch (throwable: Throwable) {
      throwable.printStackTrace()
    }
    return result
  }

  /**
   * Null and empty results both fall through to the next source, but the cmdline read at the end
   * is returned as is, even when it is null.
   */
  private fun resolveProcessName(context: Context): String? {
    var processName = getApplicationProcessName()
    if (!TextUtils.isEmpty(processName)) {
      return processName
    }
    processName = getReflectedProcessName()
    if (!TextUtils.isEmpty(processName)) {
      return processName
    }
    processName = getRunningProcessName(context)
    return if (!TextUtils.isEmpty(processName)) {
      processName
    } else {
      readProcessCmdline(context)
    }
  }

  /**
   * Picks the entry whose pid equals our own; a missing list or any exception leaves the result
   * null.
   */
  private fun getRunningProcessName(context: Context): String? {
    var name: String? = null

    try {
      val mgr = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
      val pis = mgr.runningAppProcesses

      if (pis != null) {
        val pid = Process.myPid()
        for (item in pis) {
          if (item.pid == pid) {
            name = item.processName
            break
          }
        }
      }
    } catch (t: Throwable) {
    }
    return name
  }

  private fun readProcessCmdline(context: Context): String? {
    val processId = Process.myPid()
    var reader: BufferedReader? = null
    var result: String? = null
    try {
      // cmdline holds NUL-separated arguments with no newline, so readLine returns the whole
      // content, and the trim below strips leading and trailing NULs and whitespace.
      reader = BufferedReader(FileReader("/proc/$processId/cmdline"))
      result = reader.readLine()

      if (!TextUtils.isEmpty(result)) {
        result = result!!.trim { it <= ' ' }
      }
    } catch (throwable: Throwable) {
      // Any read failure gives null; the finally block still closes the reader.
      result = null
      throwable.printStackTrace()
    } finally {
      if (reader != null) {
        try {
          reader.close()
        } catch (e: IOException) {
          e.printStackTrace()
        }
      }
    }
    return result
  }
}
