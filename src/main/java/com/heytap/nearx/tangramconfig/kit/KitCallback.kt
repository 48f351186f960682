/*
 * A single-method callback that receives a value of type T.
 */
package com.heytap.nearx.tangramconfig.kit

interface KitCallback<T> {
    fun onResult(ss: T)
}
