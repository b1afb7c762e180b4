/*
 * Encrypts and decrypts strings with AES in CBC mode and PKCS5 padding, and carries the ciphertext
 * as Base64 text. Each call gets its own Cipher from SecureUtils, so calls share no cipher state.
 * encrypt and decrypt take the IV and the key separately, and each undoes the other when given the
 * same pair. getOldToken passes the key bytes as the IV too.
 */
package com.pelvatix.messaging.vzmsgs.common.security

import android.util.Base64
import com.pelvatix.messaging.common.security.SecureUtils
import java.security.Key
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

object AESEncryption {
    /**
     * Decrypts a Base64 encoded value, using the key as the IV as well.
     */
    @Throws(java.lang.Exception::class)
    fun getOldToken(key: ByteArray?, data: String): String {
        val sKey: Key = SecretKeySpec(key, "AES")

        val cipher: Cipher = SecureUtils.getCipher("AES/CBC/PKCS5Padding")
        cipher.init(Cipher.DECRYPT_MODE, sKey, IvParameterSpec(key))
        return String(cipher.doFinal(Base64.decode(data.toByteArray(), Base64.DEFAULT)))
    }

    @Throws(java.lang.Exception::class)
    fun decrypt(initializeKey: ByteArray?, key: ByteArray?, data: String): String {
        val secretKey: Key = SecretKeySpec(key, "AES")

        val cipher: Cipher = SecureUtils.getCipher("AES/CBC/PKCS5Padding")
        // A null key or IV, or one of the wrong length, makes SecretKeySpec, IvParameterSpec or
        // init throw.
        cipher.init(Cipher.DECRYPT_MODE, secretKey, IvParameterSpec(initializeKey))
        // The bytes are read back as UTF-8, Kotlin's default, which matches the toByteArray() call
        // in encrypt.
        return String(cipher.doFinal(Base64.decode(data.toByteArray(), Base64.DEFAULT)))
    }

    @Throws(java.lang.Exception::class)
    fun encrypt(initializeKey: ByteArray?, key: ByteArray?, text: String): String {
        val ivParameterSpec: IvParameterSpec = IvParameterSpec(initializeKey)
        val secretKey: Key = SecretKeySpec(key, "AES")

        val cipher: Cipher = SecureUtils.getCipher("AES/CBC/PKCS5Padding")
        cipher.init(Cipher.ENCRYPT_MODE, secretKey, ivParameterSpec)
        val enc: ByteArray = cipher.doFinal(text.toByteArray())
        // Base64.DEFAULT wraps lines and adds a trailing newline, and Base64.decode in decrypt
        // accepts that form.
        return Base64.encodeToString(enc, Base64.DEFAULT)
    }

}
