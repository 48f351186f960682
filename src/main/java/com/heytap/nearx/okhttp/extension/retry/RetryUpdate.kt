package com.heytap.nearx.okhttp.extension.retry

/** The retry knobs' cloud-config service (its type). */
interface RetryUpdate
