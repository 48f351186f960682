/*
 * Wraps a CompressedConfigLoader so its call runs once and load returns a Pair<Boolean, String>.
 */
package com.heytap.nearx.tangramconfig.config.cache

internal class CompressedConfigTask(parentConfig: CompressedConfigLoader) :
    ConfigTaskBase<ConfigResult, Pair<Boolean, String>>(parentConfig)
