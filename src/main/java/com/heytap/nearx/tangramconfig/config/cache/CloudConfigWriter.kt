/*
 * Persists an update item's content to the config cache. The bytes are written to a scratch file,
 * copied to a second file named for the item's code and version, and then the scratch file is
 * removed. buildResult runs that write and wraps the final path and the item's metadata into a
 * ConfigResult. call() invokes buildResult directly, while getResult goes through the lazily
 * created CloudConfigWriterTask.
 */
package com.heytap.nearx.tangramconfig.config.cache

import android.util.Log
import com.heytap.nearx.tangramconfig.core.ConfigPathHelperHolder
import com.heytap.nearx.tangramconfig.core.ConfigTask
import com.heytap.nearx.tangramconfig.bean.ConfigData
import com.heytap.nearx.tangramconfig.bean.ConfigFileIo
import com.heytap.nearx.tangramconfig.bean.UpdateConfigItem
import com.heytap.nearx.tangramconfig.cache.ConfigCacheManager
import com.heytap.nearx.tangramconfig.log.ConfigLogger
import com.heytap.nearx.tangramconfig.utils.ConfigFileUtils
import java.io.File
import okio.ByteString

internal class CloudConfigWriter(
    private val dirConfig: ConfigCacheManager,
    private val logger: ConfigLogger?,
    private val configItem: UpdateConfigItem,
    private val publicKey: String
) : ConfigTask {
    private val taskLazy = lazy { CloudConfigWriterTask(this) }

    override fun call(): Any = buildResult()

    private fun getTask() = taskLazy.value

    /**
     * Both paths come from the same config_code and version and differ only in the name suffix. If
     * either value is null, an exception is thrown before any file is touched. The returned flag
     * is true on every normal return; I/O failures propagate as exceptions rather than as a false
     * flag.
     */
    fun writeConfig(content: ByteString): Pair<Boolean, String> {
        val tempUnFileName = ConfigPathHelperHolder.path(
            dirConfig,
            configItem.config_code!!,
            configItem.version!!,
            name = "temp_un_file"
        )

        val configFileName = ConfigPathHelperHolder.path(
            dirConfig,
            configItem.config_code!!,
            configItem.version!!,
            name = "temp_file"
        )
        Log.e("CloudConfig", "writeToFile configFileName : $configFileName")

        Log.e("CloudConfig", "writeToFile content : $content")

        Log.e("CloudConfig", "writeToFile content.toByteArray() : ${content.toByteArray()}")
        val tempFile = File(tempUnFileName)

        ConfigFileIo.bufferedSink(ConfigFileIo.sink(tempFile)).use { bufferedSink ->
            bufferedSink.write(content)
        }

        // The copy must finish before the scratch file is deleted below, otherwise the final file
        // would have no source.
        ConfigFileUtils.copyFile(tempFile, configFileName)

        if (tempFile.exists()) {
            tempFile.delete()
        }
        val endFile = File(configFileName)

        if (endFile.exists()) {

            Log.e("CloudConfig", "checkAndCopyFile " + endFile.exists())
        }
        return Pair(true, configFileName)
    }

    fun getResult(): ConfigResult = getTask().load()

    fun buildResult(): ConfigResult {
        val pair = writeConfig(configItem.content)
        return ConfigResult(
            success = pair.first,
            path = pair.second,
            data = ConfigData(
                configCode = configItem.config_code!!,
                type = configItem.type!!,
                version = configItem.version!!,
                configVersion = configItem.config_version!!,
                content = configItem.content?.toString() ?: ""

            )
        )
    }
}
