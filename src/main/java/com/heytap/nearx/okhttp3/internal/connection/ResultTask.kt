/*
 * A deferred connection step run with a selector, index and call; EMPTY does nothing, and
 * withException rethrows the captured exception when executed.
 */
package com.heytap.nearx.okhttp3.internal.connection

import com.heytap.nearx.okhttp3.Call
import java.io.IOException

fun interface ResultTask {

    @Throws(IOException::class)
    fun execute(connectionSpecSelector: ConnectionSpecSelector, index: Int, call: Call)

    companion object {

        val EMPTY = ResultTask { connectionSpecSelector, index, call -> }

        fun withException(ex: Exception) = ResultTask { _, _, _ ->
            throw ex
        }

    }
}
