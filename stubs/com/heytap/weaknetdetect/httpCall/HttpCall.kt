// Stand-in for the weak-network detection library's call score (com.heytap.weaknetdetect).
package com.heytap.weaknetdetect.httpCall

object HttpCall {
    @JvmStatic
    var httpCallScore: HttpCallData? = null
}

data class HttpCallData(
    val callSuccess: Boolean,
    val dnsSuccess: Boolean,
    val connectSuccess: Boolean,
    val connectFailReason: String,
    val connectCostTime: Long,
    val lossRate: Double,
    val rtt: Int
)
