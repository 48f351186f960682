package com.heytap.nearx.tangramconfig

import android.content.Context
import com.heytap.nearx.tangramconfig.api.BytesSource

/** A signed config bundled as the app asset [name]. */
class LocalConfigSource(private val context: Context, private val name: String) : BytesSource {
    /**
     * Reads the whole asset on every call; a missing asset throws IOException.
     */
    override fun getBundledBytes(): ByteArray = context.assets.open(name).use { it.readBytes() }
}
