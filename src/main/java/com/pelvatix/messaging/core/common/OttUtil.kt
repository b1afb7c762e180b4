/*
 * Encodes text as single-line Base64 of its UTF-8 bytes, decodes it back, and recognizes telephone
 * conversations by id length.
 */
package com.pelvatix.messaging.core.common

import android.util.Base64

object OttUtil {
    private const val ID_LENGTH = 32

    const val MENTIONED_TYPE_LIST: String = "LIST"

    const val MENTIONED_TYPE_HERE: String = "HERE"

    fun encode(text: String): String {
        return Base64.encodeToString(text.toByteArray(Charsets.UTF_8), Base64.NO_WRAP)
    }

    fun decode(text: String): String {
        return String(Base64.decode(text.toByteArray(Charsets.UTF_8), Base64.DEFAULT))
    }

    /**
     * Exactly 32 characters counts; any other length, empty included, gives false.
     */
    fun isTelephoneConversation(id: String): Boolean {
        return id.length == ID_LENGTH
    }
}
