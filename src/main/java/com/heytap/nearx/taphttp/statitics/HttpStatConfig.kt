package com.heytap.nearx.taphttp.statitics

/** Whether network statistics are kept, and the percentage of events sampled. */
data class HttpStatConfig(val enable: Boolean = false, val sampleRatio: Int = 100)
