// Stand-in for the weak-network detection library (com.heytap.weaknetdetect, not in the
// project): it is never set up, so nothing is scored.
package com.heytap.weaknetdetect

object WeakNetDetectHelper {
    @JvmStatic
    val isInit: Boolean = false

    @JvmStatic
    var infoReport: WeakNetDetectTrack? = null
}

interface WeakNetDetectTrack {
    fun detectResultTrack(trackMap: Map<String, Double>): Boolean
}
