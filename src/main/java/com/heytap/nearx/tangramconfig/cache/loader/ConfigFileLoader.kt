/*
 * Unpacks the zip that a successful ConfigResult points to into the type-3 directory for its
 * config code and version, logging events 2, 3 and 4 through ConfigLogger. Missing data or a
 * failed result gives an empty string without logging. Any exception while unpacking is logged as
 * an error and also gives an empty string.
 */
package com.heytap.nearx.tangramconfig.cache.loader

import com.heytap.nearx.tangramconfig.cache.ConfigCacheManager
import com.heytap.nearx.tangramconfig.config.cache.ConfigResult
import com.heytap.nearx.tangramconfig.core.ConfigPathHelperHolder
import com.heytap.nearx.tangramconfig.log.ConfigLogger
import java.io.File
import java.util.zip.ZipInputStream

/**
 * Unzips a directory config (type 3) from its temp file into its directory and returns that
 * path (empty when it failed).
 */
internal open class ConfigFileLoader(
    private val dirConfig: ConfigCacheManager,
    private val result: ConfigResult,
    private val logger: ConfigLogger?
) {
    fun process(): String {
        val data = result.data ?: return ""
        if (!result.success) return ""
        logger?.logEvent(eventId = 2)
        val dir = File(ConfigPathHelperHolder.path(dirConfig, data.configCode, data.version, 3))
        try {
            dir.mkdirs()
            // The trailing separator keeps a sibling such as ".../cfg2" from passing the prefix
            // test for ".../cfg".
            val root = dir.canonicalPath + File.separator
            ZipInputStream(File(result.path).inputStream()).use { zip ->
                var entry = zip.nextEntry
                while (entry != null) {
                    val target = File(dir, entry.name)
                    // Entries whose canonical path falls outside the directory, such as "../x",
                    // are skipped without error.
                    if (target.canonicalPath.startsWith(root)) {
                        if (entry.isDirectory) {
                            target.mkdirs()
                        } else {
                            target.parentFile?.mkdirs()
                            // Reading from the ZipInputStream yields only the current entry's
                            // bytes.
                            target.outputStream().use { zip.copyTo(it) }
                        }
                    }
                    entry = zip.nextEntry
                }
            }
            // The temp zip is deleted only after a full unpack; after an exception it stays on
            // disk.
            File(result.path).delete()
        } catch (e: Exception) {
            logger?.logError(e)
            return ""
        }
        logger?.logEvent(eventId = 3)
        // Event 4 carries the directory path, which ConfigLogger hands to its listener.
        logger?.logEvent(4, dir.absolutePath)
        return dir.absolutePath
    }
}
