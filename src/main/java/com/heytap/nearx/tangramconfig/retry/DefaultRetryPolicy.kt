/*
 * Schedules checkUpdate(true) on the main looper after each failed update, with a growing delay,
 * and cancels any pending retry on success. Nothing is scheduled until attach sets the controller.
 */
package com.heytap.nearx.tangramconfig.retry

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.heytap.nearx.tangramconfig.CloudConfigCtrl

/**
 * Tries a failed update again after 30 s, doubling up to 30 min; a success starts over.
 */
class DefaultRetryPolicy : RetryPolicy {
    private var ctrl: CloudConfigCtrl? = null
    private val handler = Handler(Looper.getMainLooper())
    private var failures = 0
    private val retry = Runnable { ctrl?.checkUpdate(true) }

    override fun attach(ctrl: CloudConfigCtrl, context: Context, customParams: Map<String, String>) {
        this.ctrl = ctrl
    }

    override fun onUpdateSuccess() {
        failures = 0
        handler.removeCallbacks(retry)
    }

    override fun onUpdateFailed(reason: String) {
        if (ctrl == null) return
        // 30 s shifted left by the failure count, with at most six shifts: 0 failures → 30 s, 3 →
        // 240 s, 6 → 1920 s, which is cut to 30 min.
        val delay = minOf(BASE_DELAY_MS shl minOf(failures, 6), MAX_DELAY_MS)
        failures++
        handler.removeCallbacks(retry)
        handler.postDelayed(retry, delay)
    }

    override fun getRetryTimeout(): Long = TIMEOUT_MS

    private companion object {
        const val BASE_DELAY_MS = 30_000L
        const val MAX_DELAY_MS = 30 * 60_000L
        const val TIMEOUT_MS = 30_000L
    }
}
