/*
 * Receives either a loaded config result or the load failure.
 */
package com.heytap.nearx.tangramconfig.api

interface ConfigLoader<T> {
    fun onConfigLoaded(result: T)

    fun onConfigLoadFailed(t: Throwable)
}
