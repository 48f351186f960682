/*
 * Turns a downloaded gzip config into its cached form and checks that the result opens as an
 * SQLite database. run decompresses the temporary file named in the given ConfigResult into a path
 * built from the result's code, version and type. It then opens that file read-only to confirm it,
 * and returns that check paired with the target path. Both steps share the writing flag:
 * decompressTo raises it and a successful open lowers it. A second run that finds the flag raised
 * and the target present reuses the existing file.
 */
package com.heytap.nearx.tangramconfig.config.cache

import android.database.sqlite.SQLiteDatabase
import com.heytap.nearx.tangramconfig.core.ConfigPathHelperHolder
import com.heytap.nearx.tangramconfig.core.ConfigTask
import com.heytap.nearx.tangramconfig.bean.ConfigFileIo
import com.heytap.nearx.tangramconfig.cache.ConfigCacheManager
import com.heytap.nearx.tangramconfig.log.ConfigLogger
import java.io.File
import android.database.sqlite.SQLiteException
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Loads compressed configuration file.
 * 加载压缩配置文件。
 */
internal class CompressedConfigLoader(
    private val dirConfig: ConfigCacheManager,
    private val result: ConfigResult,
    private val logger: ConfigLogger?
) : ConfigTask {

    private val writing = AtomicBoolean(false)

    private val infoLazy = lazy { result.data!! }
    private val taskLazy = lazy { CompressedConfigTask(this) }

    override fun call() = run()

    private fun getInfo() = infoLazy.value

    private fun getTask() = taskLazy.value

    fun load(): Pair< Boolean, String > = getTask().load()

    private fun getFilePath(): String {
        val info = getInfo()
        return ConfigPathHelperHolder.path(dirConfig, info.configCode, info.version, info.type)
    }

    /**
     * Returns true only when the file exists and SQLite reports it open in read-only mode. The
     * handle is closed at once, so nothing stays open. An SQLiteException is logged and yields
     * false, and the writing flag is left as it was.
     */
    private fun openDatabase(file: File): Boolean {
        if (file.exists()) {
            logger?.logEvent(eventId = 3)
            try {
                file.setWritable(true)
                val sqLiteDatabase = SQLiteDatabase.openDatabase(
                    file.absolutePath,
                    null,
                    SQLiteDatabase.OPEN_READONLY
                )
                writing.set(false)
                if (sqLiteDatabase.isOpen) {
                    sqLiteDatabase.close()
                    logger?.logEvent(4, getFilePath())
                    return true
                }
            } catch (e: SQLiteException) {
                logger?.logError(e)
            }
        }
        return false
    }

    fun run(): Pair< Boolean, String > {
        // A null from decompressTo, whether from an unsuccessful result or a failed decompression,
        // becomes false without opening anything.
        val file = decompressTo(result)?.let {
            openDatabase(it)
        } ?: false

        return Pair(file ,getFilePath())
    }

    private fun decompressTo(result: ConfigResult): File? {
        if (result.success) {
            logger?.logEvent(eventId = 2)
            val isReady = writing.compareAndSet(false, true)
            val targetFile = File(getFilePath())
            // Another load already produced the target file; only drop the temporary file.
            if (!isReady && targetFile.exists()) {
                val tempFile = File(result.path)
                if (tempFile.exists()) {
                    tempFile.delete()
                }
                return targetFile
            }
            // Creates any missing parent directories so that the sink can create the target file.
            targetFile.parentFile?.let {
                if (!it.exists()) {
                    it.mkdirs()
                }
            }
            try {
                val bufferSink =
                    ConfigFileIo.bufferedSink(ConfigFileIo.sink(targetFile))
                val source = ConfigFileIo.gzipSource(ConfigFileIo.source(File(result.path)))
                bufferSink.writeAll(source)
                bufferSink.flush()
                bufferSink.close()
                source.close()
                // The temporary file is deleted only after the decompressed copy has been fully
                // written and closed.
                File(result.path).delete()
            } catch (e: Exception) {
                logger?.logError(e)
                return null
            }
            return targetFile
        }
        return null
    }
}
