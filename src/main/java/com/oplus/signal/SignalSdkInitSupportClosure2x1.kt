/*
 * Returns the bound service's support flag, or null while unbound.
 */
package com.oplus.signal

internal object SignalSdkInitSupportClosure2x1 : () -> Boolean? {
    override fun invoke(): Boolean? {
        return SignalSdk.iService?.isSupport
    }
}
