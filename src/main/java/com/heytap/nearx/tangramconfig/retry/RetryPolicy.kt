package com.heytap.nearx.tangramconfig.retry

import android.content.Context
import com.heytap.nearx.tangramconfig.CloudConfigCtrl

/** When a failed update is tried again, and how long a download may take. */
interface RetryPolicy {
    fun attach(ctrl: CloudConfigCtrl, context: Context, customParams: Map<String, String>)

    fun onUpdateSuccess()

    fun onUpdateFailed(reason: String)

    /** Milliseconds. */
    fun getRetryTimeout(): Long

    companion object {
        /**
         * A new instance each call, each with its own failure count.
         */
        fun default(): RetryPolicy = DefaultRetryPolicy()
    }
}
