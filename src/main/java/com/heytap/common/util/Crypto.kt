/*
 * Decrypts AES-GCM data laid out as a 12-byte IV followed by the ciphertext, with the 16-byte
 * authentication tag at its end. The IV is read in place from the input buffer rather than copied
 * out first. Any failure, including a tag mismatch, surfaces as a RuntimeException.
 */
package com.heytap.common.util

import com.heytap.annotation.RequiresApi
import java.security.spec.AlgorithmParameterSpec
import javax.crypto.Cipher
import javax.crypto.spec.GCMParameterSpec
import javax.crypto.spec.SecretKeySpec

object Crypto {

  object AesGcmDecryptor {

    private val transformation = "AES/GCM/NoPadding"

    /**
     * 128 is the tag length in bits, which matches the 16-byte minimum checked in decrypt.
     */
    private fun gcmParameters(src: ByteArray, offset: Int, len: Int): AlgorithmParameterSpec {
      return GCMParameterSpec(128, src, offset, len)
    }

    @RequiresApi(19)
    fun decrypt(encryptedData: ByteArray, key: ByteArray): ByteArray {
      // vector(iv) at beginning of data (12 bytes)
      if (encryptedData.size < 12 + 16) {
        // decryption requires an iv (12 bytes) and a tag (16 bytes)
        throw IllegalArgumentException()
      }
      try {

        val secretKey = SecretKeySpec(key, "AES")

        val gcmParameters = gcmParameters(encryptedData, 0, 12)

        val cipher = Cipher.getInstance(transformation)

        cipher.init(Cipher.DECRYPT_MODE, secretKey, gcmParameters)

        // Example: a 40-byte input passes 28 bytes here and yields 12 bytes of plaintext, and a
        // 28-byte input yields an empty array. A failed tag check throws, and that exception is
        // wrapped below.
        return cipher.doFinal(encryptedData, 12, encryptedData.size - 12)
      } catch (e: Exception) {
        throw RuntimeException(e)
      }

    }
  }

}
