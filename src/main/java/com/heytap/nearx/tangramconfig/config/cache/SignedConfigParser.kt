/*
 * Reads a signed config package from a stream, checks it against the cache and the public key, and
 * stages its body in a temporary file. parseStream decodes the header and skips the work when the
 * cache already holds this version or a newer one. Otherwise it verifies the ECDSA signature over
 * the body, writes the body out and returns a trace marked as cached. run turns that trace into a
 * successful ConfigResult, or turns a null into a failed one.
 */
package com.heytap.nearx.tangramconfig.config.cache

import com.heytap.baselib.utils.SecurityUtils
import com.heytap.nearx.tangramconfig.core.ConfigPathHelperHolder
import com.heytap.nearx.tangramconfig.core.ConfigTask
import com.heytap.nearx.tangramconfig.bean.ConfigData
import com.heytap.nearx.tangramconfig.bean.ConfigFileIo
import com.heytap.nearx.tangramconfig.bean.ConfigTrace
import com.heytap.nearx.tangramconfig.cache.ConfigCacheManager
import java.io.File
import java.io.InputStream

internal class SignedConfigParser(
    private val dirConfig: ConfigCacheManager,
    private val inputStream: InputStream,
    private val publicKey: String,
    private val traceFactory: (name: String) -> ConfigTrace
) : ConfigTask {
    private var parsedName: String = ""

    private val taskLazy = lazy { SignedConfigTask(this) }

    override fun call(): Any = run()

    private fun getTask() = taskLazy.value

    fun load(): ConfigResult = getTask().load()

    /**
     * Success carries the trace's code, mode and version, with configVersion 0 and no content.
     * Failure has an empty path and null data.
     */
    fun run(): ConfigResult {
        return when (val trace = parseStream(inputStream)) {
            null -> ConfigResult(
                success = false,
                path = "",
                data = null
            )
            else -> ConfigResult(
                success = true,
                path = trace.path,
                data = ConfigData(
                    configCode = trace.configCode,
                    type = trace.mode,
                    version = trace.version,
                    configVersion = 0,
                    content = null
                )
            )
        }
    }

    private fun parseStream(stream: InputStream?): ConfigTrace? {
        stream ?: return null
        try {
            return stream.use { input ->
                // Layout: two skipped shorts, header length, name, version, encode type, signature, then the body.
                val bufferSource =
                    ConfigFileIo.bufferedSource(ConfigFileIo.inputSource(input))
                bufferSource.readShort()
                bufferSource.readShort()
                // totalBytes counts the name-length short, the name, the version int, the encode
                // byte and the signature, which is why those sizes are subtracted below. For
                // example, totalBytes 50 with a 10-byte name leaves 50-2-10-4-1 = 33 signature
                // bytes.
                val totalBytes = bufferSource.readInt()
                val nameLength = bufferSource.readShort()
                val fileName = bufferSource.readByteArray(nameLength.toLong())
                val version = bufferSource.readInt()
                val encode = bufferSource.readByte()
                val signBlock = bufferSource
                    .readByteArray(totalBytes - 2 - nameLength - 4 - 1L)
                // Everything after the signature, up to the end of the stream, is the body that is
                // verified and written.
                val readByteArray = bufferSource.readByteArray()
                bufferSource.close()
                parsedName = String(fileName)
                if (dirConfig.isCached(parsedName, version)) {
                    return null
                }
                val cachedVersion = dirConfig.getVersionOf(parsedName)
                val cachedPath =
                    ConfigPathHelperHolder.path(dirConfig, parsedName, cachedVersion, encode.toInt())
                // A cached file at an equal or newer version wins. Its trace is updated with the
                // cached mode, version and path, but null is still returned, so run reports
                // failure and nothing is rewritten.
                if (cachedVersion >= version && File(cachedPath).exists()) {
                    traceFactory(parsedName).apply {
                        mode = encode.toInt()
                        this.version = cachedVersion
                        path = cachedPath
                    }
                    return null
                }
                val verified = SecurityUtils.ECDSA.verify(readByteArray, signBlock, publicKey)
                if (!verified) {
                    return null
                }
                val targetPath = ConfigPathHelperHolder.path(
                    dirConfig,
                    parsedName,
                    version,
                    name = "temp_config"
                )
                val sink = ConfigFileIo.bufferedSink(ConfigFileIo.sink(File(targetPath)))
                sink.write(readByteArray)
                sink.flush()
                sink.close()
                return traceFactory(parsedName).apply {
                    mode = encode.toInt()
                    this.version = version
                    path = targetPath
                    // The new version is marked as cached through the trace's cache only after the
                    // body is on disk.
                    cache.markCached(configCode, version)

                }
            }
        } catch (e: Exception) {
            // Any read, verification or write error, including a truncated header, is reported as
            // null.
            return null
        }
    }
}
