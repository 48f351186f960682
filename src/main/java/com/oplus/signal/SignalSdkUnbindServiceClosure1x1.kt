/*
 * Unbinds SignalSdk.con through the app context, then marks the SDK unbound even when there is no
 * context.
 */
package com.oplus.signal

/**
 * 解绑服务的实现
 *
 */
internal object SignalSdkUnbindServiceClosure1x1 : () -> Unit {
    override fun invoke() {
        SignalEnvironment.appContext?.unbindService(SignalSdk.con)
        SignalSdk.isBind = false
    }
}
