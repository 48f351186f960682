/*
 * Tells whether an environment is TEST; RELEASE and DEV are not.
 */
package com.heytap.httpdns.env

object ApiEnvHelper {
    fun isTestEnv(env: EnvType): Boolean = env == EnvType.TEST
}
