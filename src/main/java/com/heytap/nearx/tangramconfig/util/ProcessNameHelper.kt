/*
 * Gives the current process's name, using the package name when the provider returns none.
 */
package com.heytap.nearx.tangramconfig.util

import android.content.Context
import com.heytap.common.process.ProcessNameProvider

object ProcessNameHelper {
    fun getProcessName(context: Context): String =
        ProcessNameProvider(context, null, "").getProcessName() ?: context.packageName
}
