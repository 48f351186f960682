/*
 * Answers a directory-config query with the trace's stored directory.
 */
package com.heytap.nearx.tangramconfig.impl

import android.content.Context
import com.heytap.nearx.tangramconfig.api.ConfigService
import com.heytap.nearx.tangramconfig.bean.ConfigTrace
import com.heytap.nearx.tangramconfig.bean.QueryParams
import java.io.File

/** A directory config (type 3): the stored directory, once there is one. */
class FileConfig(context: Context, trace: ConfigTrace) : ConfigService<File>(context, trace) {
    /**
     * An empty path, a missing path or a path to a plain file gives an empty list; a directory
     * gives a one-element list.
     */
    override fun query(params: QueryParams): List<File> =
        trace.path.takeIf { it.isNotEmpty() }?.let { File(it) }?.takeIf { it.isDirectory }?.let { listOf(it) } ?: emptyList()
}
