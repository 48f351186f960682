package com.heytap.common.util

import java.security.MessageDigest

/**
 * Each byte gives two hex digits, so a signature is always 64 characters.
 */
object SignUtils {
    /** The SHA-256 digest of the text, in lower-case hex. */
    @JvmStatic
    fun sign(text: String): String =
        MessageDigest.getInstance("SHA-256").digest(text.toByteArray(Charsets.UTF_8)).joinToString("") { "%02x".format(it) }
}
