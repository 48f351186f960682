package com.heytap.nearx.tangramconfig.api

/** How the controller updates; the default has no rules of its own. */
interface UpdatePolicy {
    companion object {
        /**
         * One shared instance with no members overridden.
         */
        private val DEFAULT = object : UpdatePolicy {}

        fun getDefault(): UpdatePolicy = DEFAULT
    }
}
