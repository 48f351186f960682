/*
 * Function object that hands back the given string unchanged, typed as CharSequence.
 */
package com.heytap.nearx.tangramconfig.areahost

internal object IdentityStringFunction : (String) -> CharSequence {

    override fun invoke(it: String): CharSequence {
        return it.toString()
    }
}
