/*
 * A callback whose result may be null; NetworkGate.notifyVersion passes null.
 */
package com.heytap.nearx.tangramconfig.kit

interface ResultCallback<T> {
    fun onResult(result: T?)
}
