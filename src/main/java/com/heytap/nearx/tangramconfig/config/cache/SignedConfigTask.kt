/*
 * Wraps a SignedConfigParser so its call runs once and load returns a ConfigResult.
 */
package com.heytap.nearx.tangramconfig.config.cache

internal class SignedConfigTask(parentConfig: SignedConfigParser) : ConfigTaskBase<ConfigResult, ConfigResult>(parentConfig)
