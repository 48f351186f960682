// Stand-in for the weak-network detection library (com.heytap.weaknetdetect, not in the
// project): it is not set up unless a test says so, so nothing is scored.
package com.heytap.weaknetdetect

object WeakNetDetectHelper {
    @JvmStatic
    var isInit: Boolean = false

    @JvmStatic
    var infoReport: WeakNetDetectTrack? = null
}

interface WeakNetDetectTrack {
    fun detectResultTrack(trackMap: Map<String, Double>): Boolean
}
