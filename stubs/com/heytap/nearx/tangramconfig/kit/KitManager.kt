// Stand-in for the config kit service API (a system service that hands configs to apps; absent
// here). Kit mode is off (NetworkGate.isKitEnabled() is false), and a request gets no configs.
package com.heytap.nearx.tangramconfig.kit

import android.content.Context
import com.heytap.nearx.tangramconfig.kit.bean.KitResult

object KitManager {

    fun requestKitConfigs(context: Context, request: Any, callback: KitCallback<KitResult?>) {
        callback.onResult(null)
    }
}
