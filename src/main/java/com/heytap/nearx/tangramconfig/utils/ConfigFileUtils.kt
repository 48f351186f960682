/*
 * Copies a file to a path, overwriting any file already there.
 */
package com.heytap.nearx.tangramconfig.utils

import java.io.File

object ConfigFileUtils {
    fun copyFile(source: File, destPath: String) {
        source.copyTo(File(destPath), overwrite = true)
    }
}
