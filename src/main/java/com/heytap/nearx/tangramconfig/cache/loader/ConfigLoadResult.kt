/*
 * Lets loader code name the config result class ConfigLoadResult; both names refer to one type.
 */
package com.heytap.nearx.tangramconfig.cache.loader

typealias ConfigLoadResult = com.heytap.nearx.tangramconfig.config.cache.ConfigResult
