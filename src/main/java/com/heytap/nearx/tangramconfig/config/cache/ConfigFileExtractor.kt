/*
 * Moves a downloaded config file from its temporary location into the cached path for the result's
 * code and version, with the type fixed to 2. extractTo gunzips the temporary file when the config
 * data has no inline content, and copies it byte for byte otherwise. markReady then logs readiness
 * and lowers the writing flag that extractTo raised. A later run that finds the flag raised and
 * the target present only drops the temporary file. run returns the target's absolute path whether
 * or not the file exists.
 */
package com.heytap.nearx.tangramconfig.config.cache

import com.heytap.nearx.tangramconfig.core.ConfigPathHelperHolder
import com.heytap.nearx.tangramconfig.core.ConfigTask
import com.heytap.nearx.tangramconfig.bean.ConfigFileIo
import com.heytap.nearx.tangramconfig.cache.ConfigCacheManager
import com.heytap.nearx.tangramconfig.log.ConfigLogger
import java.io.File
import android.database.sqlite.SQLiteException
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Extracts the configuration file.
 * 解压配置文件。
 */
internal class ConfigFileExtractor(
    private val dirConfig: ConfigCacheManager,
    private val result: ConfigResult,
    private val logger: ConfigLogger?
) : ConfigTask {

    private val writing = AtomicBoolean(false)

    private val infoLazy = lazy { result.data!! }
    private val taskLazy = lazy { ConfigFileTask(this) }


    override fun call() = run()

    private fun getInfo() = infoLazy.value

    private fun getTask() = taskLazy.value

    fun loadPath(): String = getTask().load()

    private fun getFilePath(): String {
        val info = getInfo()
        return ConfigPathHelperHolder.path(dirConfig, info.configCode, info.version, 2)
    }

    fun run(): String {
        val targetFile = extractTo(result)
        markReady(targetFile)
        return targetFile.absolutePath
    }

    /**
     * Does nothing when extraction left no file, so the flag stays raised after a failed copy.
     * Otherwise it lowers the flag and, when the file is readable, logs event 4 with the path.
     */
    private fun markReady(file: File) {
        if (file.exists()) {
            logger?.logEvent(eventId = 3)
            try {

                file.setWritable(true)
                writing.set(false)
                if (file.canRead()) {
                    logger?.logEvent(4, getFilePath())
                }
            } catch (e: SQLiteException) {
                logger?.logError(e)
            }
        }
    }

    /**
     * Returns the target file even when result.success is false; in that case nothing is written
     * and the file may not exist.
     */
    private fun extractTo(result: ConfigResult): File {
        val targetFile = File(getFilePath())
        if (result.success) {
            logger?.logEvent(eventId = 2)
            val isReady = writing.compareAndSet(false, true)
            // Another load already produced the target file; only drop the temporary file.
            if (!isReady && targetFile.exists()) {
                val tempFile = File(result.path)
                if (tempFile.exists()) {
                    tempFile.delete()
                }
                return targetFile
            }
            try {
                // Null or empty inline content selects the gunzip branch. Any non-empty content
                // means the temporary file is copied unchanged.
                if (getInfo().content.isNullOrEmpty()) {
                    val bufferSink =
                        ConfigFileIo.bufferedSink(ConfigFileIo.sink(targetFile))
                    val source = ConfigFileIo.gzipSource(ConfigFileIo.source(File(result.path)))
                    bufferSink.writeAll(source)
                    bufferSink.flush()
                    bufferSink.close()
                    source.close()
                } else {
                    val bufferSink =
                        ConfigFileIo.bufferedSink(ConfigFileIo.sink(targetFile))
                    val source = ConfigFileIo.source(File(result.path))
                    bufferSink.writeAll(source)
                    bufferSink.flush()
                    bufferSink.close()
                    source.close()
                }


                // Reached only when the copy succeeded; on error the temp file remains, the
                // error is logged and the partial target file is removed.
                File(result.path).delete()
            } catch (e: Exception) {
                logger?.logError(e)
                targetFile.delete()
            }
        }
        return targetFile
    }
}
