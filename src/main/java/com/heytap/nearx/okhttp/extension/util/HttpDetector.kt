package com.heytap.nearx.okhttp.extension.util

import android.content.Context
import com.heytap.nearx.http.detector.NetworkDetectorManager
import com.heytap.nearx.tangramconfig.CloudConfigCtrl

object HttpDetector {
    /** The network detector of a product (the detector module is absent: a plain one). */
    fun create(context: Context, productId: String, ctrl: CloudConfigCtrl): NetworkDetectorManager = NetworkDetectorManager()
}
