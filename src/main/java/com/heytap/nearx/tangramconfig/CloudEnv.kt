package com.heytap.nearx.tangramconfig

import com.heytap.env.TestEnv

/** The config server environment: release, or the test server of [TestEnv]. */
enum class CloudEnv {
    RELEASE, TEST;

    /**
     * Every environment but RELEASE counts as debug, and with two values that means TEST.
     */
    fun isDebug(): Boolean = this != RELEASE

    fun isTest(): Boolean = this == TEST

    /** The environment's own server; only the test environment has one. */
    fun host(): String = if (isTest()) TestEnv.cloudConfigUrl() else ""
}
