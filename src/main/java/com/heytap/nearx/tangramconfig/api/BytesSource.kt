package com.heytap.nearx.tangramconfig.api

/**
 * A bundled signed config.
 */
interface BytesSource {
    fun getBundledBytes(): ByteArray

    /**
     * Defaults to the bundled bytes; override to supply other bytes.
     */
    fun getBytes(): ByteArray = getBundledBytes()
}
