/*
 * A no-argument function object whose invoke does nothing.
 */
package com.heytap.httpdns.combine

internal object EmptyHook : () -> Unit {
    override fun invoke() {
    }
}
