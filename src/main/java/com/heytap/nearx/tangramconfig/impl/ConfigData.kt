package com.heytap.nearx.tangramconfig.impl

import android.content.Context
import com.heytap.nearx.tangramconfig.api.ConfigService
import com.heytap.nearx.tangramconfig.bean.ConfigTrace
import com.heytap.nearx.tangramconfig.bean.QueryParams
import java.io.File

/** A file config (type 2): the stored file, once there is one. */
class ConfigData(context: Context, trace: ConfigTrace) : ConfigService<File>(context, trace) {
    /**
     * Empty when the path is empty or missing, or names no regular file. params are ignored.
     */
    override fun query(params: QueryParams): List<File> =
        trace.path.takeIf { it.isNotEmpty() }?.let { File(it) }?.takeIf { it.isFile }?.let { listOf(it) } ?: emptyList()
}
