package com.heytap.nearx.tangramconfig.core

/** One step of loading a config, run once through its task. */
interface ConfigTask {
    /**
     * ConfigTaskBase casts this result to its Out type, so the two must agree.
     */
    fun call(): Any
}
