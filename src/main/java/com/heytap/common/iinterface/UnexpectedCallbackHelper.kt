package com.heytap.common.iinterface

import com.heytap.nearx.taphttp.core.HeyCenter
import java.util.WeakHashMap

/** Where each networking centre reports errors it did not expect. */
object UnexpectedCallbackHelper {
    /**
     * Weak keys: a centre no longer referenced elsewhere loses its callback.
     */
    private val callbacks = WeakHashMap<HeyCenter, (Throwable) -> Unit>()

    /**
     * One callback per centre; setting it again replaces the last.
     */
    @Synchronized
    fun setUnexpectedCallback(center: HeyCenter, callback: (Throwable) -> Unit) {
        callbacks[center] = callback
    }
}
