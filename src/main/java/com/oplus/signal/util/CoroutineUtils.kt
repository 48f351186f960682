/*
 * Gives callers one shared IO coroutine scope for background work. Launches run on Dispatchers.IO
 * under a SupervisorJob, so one failing child does not cancel the others, and uncaught errors
 * reach a handler that logs them.
 */
package com.oplus.signal.util

import android.os.Looper
import com.oplus.log.SignalLog
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

object CoroutineUtils {
    /**
     * 在全局协程作用域运行
     */
    fun runInCoroutineScope(block: suspend CoroutineScope.() -> Unit) {
        ioScope.launch {
            block()
        }
    }

    /**
     * 在全局协程作用域运行
     */
    fun runInCoroutineScopeJob(block: suspend CoroutineScope.() -> Unit): Job {
        // Returns the Job so callers can cancel or join the launched work.
        return ioScope.launch {
            block()
        }
    }

    /**
     * 判断当前是否是在主线程
     */
    fun isOnMainThread(): Boolean {
        return Looper.myLooper() == Looper.getMainLooper()
    }

    private val exceptionHandler: CoroutineExceptionHandler = object : AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            // An exception whose message is null is not logged.
            exception.message?.let {
                SignalLog.e("CoroutineUtils", message = it, throwable = exception)
            }
        }
    }

    /**
     * exceptionHandler is declared above, so it is already initialized when this scope is built.
     */
    val ioScope = CoroutineScope(SupervisorJob() + exceptionHandler + Dispatchers.IO)

}
