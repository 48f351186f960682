/*
 * Turns one UpdateConfigItem into a ConfigResult. It fetches the file at the item's url into a
 * temp file and strips the binary header to get the signature and the body. It then verifies the
 * body with ECDSA against publicKey and writes the body to a second temp file, whose path the
 * result carries. The two checked failures return a failed result with errorCode -10 on the
 * logger, and I/O exceptions propagate to the caller.
 */
package com.heytap.nearx.tangramconfig.cache.loader

import com.heytap.baselib.utils.SecurityUtils
import com.heytap.nearx.tangramconfig.bean.ConfigData
import com.heytap.nearx.tangramconfig.bean.ConfigFileIo
import com.heytap.nearx.tangramconfig.bean.UpdateConfigItem
import com.heytap.nearx.tangramconfig.cache.ConfigCacheManager
import com.heytap.nearx.tangramconfig.config.cache.ConfigResult
import com.heytap.nearx.tangramconfig.core.ConfigPathHelperHolder
import com.heytap.nearx.tangramconfig.http.HttpClient
import com.heytap.nearx.tangramconfig.log.ConfigLogger
import java.io.File

/**
 * Downloads a config item's signed file, checks its signature with [publicKey] and leaves the
 * body in a temp file for the loader of its type.
 */
internal class CloudConfigDownloader(
    private val dirConfig: ConfigCacheManager,
    private val httpClient: HttpClient,
    private val logger: ConfigLogger?,
    private val item: UpdateConfigItem,
    private val publicKey: String,
    private val timeoutMs: Int
) {
    fun download(): ConfigResult {
        // A missing type, version or config version becomes 0 in the result's ConfigData.
        val data = ConfigData(item.config_code, item.type ?: 0, item.version ?: 0, item.config_version ?: 0)
        val url = item.url
        if (url.isNullOrEmpty()) {
            return failed(data, "no download url")
        }
        val tempFile = File(ConfigPathHelperHolder.path(dirConfig, data.configCode, data.version, name = "temp_file"))
        // The whole download is held in memory and written to the temp file before parsing starts.
        // An exception from the download leaves this method.
        ConfigFileIo.bufferedSink(ConfigFileIo.sink(tempFile)).use { it.write(httpClient.get(url, timeoutMs)) }
        try {
            val source = ConfigFileIo.bufferedSource(ConfigFileIo.source(tempFile))
            val body: ByteArray
            val signature: ByteArray
            source.use {
                // Header read here: two shorts, an int counting the bytes from the name length
                // field to the end of the signature, a short name length, the name, an int and a
                // byte. Only the two lengths are used.
                it.readShort()
                it.readShort()
                val totalBytes = it.readInt()
                val nameLength = it.readShort()
                it.readByteArray(nameLength.toLong())
                it.readInt()
                it.readByte()
                // The signature length is the counted total minus the 2-byte name length, the
                // name, the 4-byte int and the 1 byte. For example, totalBytes 80 with nameLength
                // 9 gives 80-2-9-4-1 = 64 signature bytes.
                signature = it.readByteArray(totalBytes - 2 - nameLength - 4 - 1L)
                // Everything after the signature is the body.
                body = it.readByteArray()
            }
            if (!SecurityUtils.ECDSA.verify(body, signature, publicKey)) {
                return failed(data, "signature check failed")
            }
            val targetPath = ConfigPathHelperHolder.path(dirConfig, data.configCode, data.version, name = "temp_config")
            ConfigFileIo.bufferedSink(ConfigFileIo.sink(File(targetPath))).use { it.write(body) }
            return ConfigResult(true, targetPath, data)
        } finally {
            // The downloaded file is deleted whether verification passes, fails or throws.
            tempFile.delete()
        }
    }

    /**
     * A failed result has an empty path and success false, so ConfigFileLoader returns an empty
     * string for it.
     */
    private fun failed(data: ConfigData, message: String): ConfigResult {
        logger?.errorCode = -10
        logger?.errorMessage = message
        return ConfigResult(false, "", data)
    }
}
