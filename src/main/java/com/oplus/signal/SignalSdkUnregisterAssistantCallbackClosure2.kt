/*
 * Unregisters SignalSdk.assCallback from the bound service, logs the ResponseWrap it returns and
 * hands it back; a null service or a thrown error yields null.
 */
package com.oplus.signal

import com.oplus.log.SignalLog
import com.oplus.signal.export.ResponseWrap
import com.oplus.signal.util.runCatch

/**
 * 解注册相关回调
 *
 */
internal object SignalSdkUnregisterAssistantCallbackClosure2 : () -> ResponseWrap? {
    override fun invoke(): ResponseWrap? {
        return runCatch("SignalSdk", "unregisterAssistantCallback") {
            val data = SignalSdk.iService?.unregisterAssistantCallback(SignalSdk.assCallback)
            SignalLog.d("SignalSdk", "unregisterAssistantCallback score: $data")
            data
        }
    }
}
