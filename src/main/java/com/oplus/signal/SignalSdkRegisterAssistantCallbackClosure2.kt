/*
 * Registers SignalSdk.assCallback with the bound service, logs the returned ResponseWrap and
 * returns it.
 */
package com.oplus.signal

import com.oplus.log.SignalLog
import com.oplus.signal.export.ResponseWrap
import com.oplus.signal.util.runCatch

/**
 * 注册相关回调
 *
 */
internal object SignalSdkRegisterAssistantCallbackClosure2 : () -> ResponseWrap? {
    override fun invoke(): ResponseWrap? {
        return runCatch("SignalSdk", "registerAssistantCallback") {
            // iService is null until the service is bound, so the call is skipped and null is
            // returned.
            val data = SignalSdk.iService?.registerAssistantCallback(SignalSdk.assCallback)
            SignalLog.d("SignalSdk", "registerAssistantCallback score: $data")
            data
        }
    }
}
