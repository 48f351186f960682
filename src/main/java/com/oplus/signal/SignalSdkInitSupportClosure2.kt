/*
 * Runs the device support check under runCatch, so a thrown error is logged and yields null.
 */
package com.oplus.signal

import com.oplus.signal.util.runCatch

/**
 * 判断当前手机是否支持
 *
 */
internal object SignalSdkInitSupportClosure2 : () -> Boolean? {
    override fun invoke(): Boolean? {
        return runCatch("SignalSdk", "isSupport", SignalSdkInitSupportClosure2x1)
    }
}
