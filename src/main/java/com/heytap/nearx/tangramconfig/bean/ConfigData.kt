/*
 * An immutable record of one stored config version, with configId mirroring configCode and a
 * mutable diff type.
 */
package com.heytap.nearx.tangramconfig.bean

/** One stored config version. */
data class ConfigData(
    val configCode: String,
    val type: Int,
    val version: Int,
    val configVersion: Int = 0,
    val content: String? = null
) {
    /**
     * Always equal to configCode.
     */
    val configId: String
        get() = configCode

    var diffType: String? = null
}
