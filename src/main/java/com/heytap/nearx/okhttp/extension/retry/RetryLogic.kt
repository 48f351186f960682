package com.heytap.nearx.okhttp.extension.retry

/** How often a request to a host may be retried on a connect failure, as the cloud config says; null without a rule. */
interface RetryLogic {
    /**
     * Null when no rule covers the host; otherwise the allowed retry count.
     */
    fun isRetry(host: String): Int?
}
