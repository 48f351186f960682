/*
 * Wraps a ConfigFileExtractor so its call runs once and load returns a String.
 */
package com.heytap.nearx.tangramconfig.config.cache

internal class ConfigFileTask(parentConfig: ConfigFileExtractor) : ConfigTaskBase<ConfigResult, String>(parentConfig)
