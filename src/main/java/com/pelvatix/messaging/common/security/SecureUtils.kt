/*
 * Gathers one-call wrappers for reflection access, regex compilation and matching, cipher and
 * digest lookup, zip entry reading and object deserialization, so that such calls in the app go
 * through one object. Every method except getEnumFromOrdinal hands straight to the platform call
 * and passes its checked exceptions on unchanged, as the @Throws lists declare for Java callers.
 */
package com.pelvatix.messaging.common.security

import java.io.IOException
import java.io.ObjectInputStream
import java.lang.reflect.Field
import java.lang.reflect.Method
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.EnumSet
import java.util.regex.Pattern
import java.util.zip.ZipEntry
import java.util.zip.ZipInputStream

import javax.crypto.Cipher
import javax.crypto.NoSuchPaddingException

import kotlin.text.Regex

object SecureUtils {

    /**
     * Combining the two flags makes case-insensitive matching fold non-ASCII letters too, not only
     * US-ASCII ones.
     */
    const val FLAG_PATTERN_CASE_INSENSITIVE_UNICODE =
        Pattern.CASE_INSENSITIVE or Pattern.UNICODE_CASE

    fun getJavaCompiledPattern(regex: String, flags: Int): Pattern {
        return Pattern.compile(regex, flags)
    }

    fun setAccessible(field: Field) {
        field.isAccessible = true
    }

    fun getJavaCompiledPattern(regex: String): Pattern {
        return Pattern.compile(regex)
    }

    fun setAccessible(method: Method) {
        method.isAccessible = true
    }

    @Throws(NoSuchPaddingException::class, NoSuchAlgorithmException::class)
    fun getCipher(transformation: String?): Cipher {
        return Cipher.getInstance(transformation)
    }

    /**
     * Returns the enum constant of the specified enum type with the specified {@code ordinal} value.
     * This method translates an ordinal value to its enum constant.
     */
    fun <E : Enum<E>?> getEnumFromOrdinal(clazz: Class<E>?, ordinal: Int): E? {
        // Linear search over the declared constants: for an enum {LOW, HIGH}, ordinal 1 returns
        // HIGH, while a negative or too large ordinal returns null instead of throwing; a null
        // clazz fails at the !!.
        val en = clazz!!.enumConstants.asList()
        var ans: E? = null
        val it = en.iterator()
        while (it.hasNext()) {
            val iterValue = it.next() as Enum<*>
            if (iterValue.ordinal == ordinal) {
                ans = iterValue as E
                break
            }
        }
        return ans
    }

    @Throws(NoSuchAlgorithmException::class)
    fun getMessageDigest(algorithm: String?): MessageDigest {
        return MessageDigest.getInstance(algorithm)
    }

    @Throws(IOException::class)
    fun getNextZipEntry(zipInputStream: ZipInputStream): ZipEntry? {
        return zipInputStream.getNextEntry()
    }

    /**
     * Regex.matches requires the whole string to match, so "abc" against the pattern "b" gives
     * false.
     */
    fun isMatched(string: String, regex: Regex): Boolean {
        return regex.matches(string)
    }

    @Throws(IOException::class, ClassNotFoundException::class)
    fun readStreamObject(stream: ObjectInputStream): Any {
        return stream.readObject()
    }

    @Throws(IllegalAccessException::class)
    fun setField(field: Field, obj: Any?, value: Any?) {
        // For a static field obj may be null, as with Field.set.
        return field.set(obj, value)
    }
}
