/*
 * A no-argument function object whose invoke does nothing.
 */
package com.heytap.httpdns.combine

internal object EmptyAction : () -> Unit {
    override fun invoke() {
    }
}
