package com.heytap.baselib.utils

import java.security.KeyFactory
import java.security.Signature
import java.security.spec.X509EncodedKeySpec

object SecurityUtils {

    /** Signature checks of config files (SHA256withECDSA). */
    object ECDSA {
        /** Whether [signature] signs [body] under the hex X.509 EC public key; false on any error. */
        @JvmStatic
        fun verify(body: ByteArray, signature: ByteArray, publicKeyHex: String): Boolean = try {
            // Two hex digits per byte, e.g. "3059" gives 0x30 and 0x59. An odd last digit is
            // dropped, and a non-hex digit throws, which yields false.
            val keyBytes = ByteArray(publicKeyHex.length / 2) { publicKeyHex.substring(it * 2, it * 2 + 2).toInt(16).toByte() }
            val key = KeyFactory.getInstance("EC").generatePublic(X509EncodedKeySpec(keyBytes))
            Signature.getInstance("SHA256withECDSA").run {
                initVerify(key)
                update(body)
                // The signature must be DER-encoded, as SHA256withECDSA in the JDK expects.
                verify(signature)
            }
        } catch (e: Exception) {
            false
        }
    }
}
