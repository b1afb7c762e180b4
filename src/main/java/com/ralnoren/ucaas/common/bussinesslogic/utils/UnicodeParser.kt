/*
 * Turns an Int code point into its String, using a surrogate pair when needed; an invalid code
 * point makes Character.toChars throw.
 */
package com.ralnoren.ucaas.common.bussinesslogic.utils

object UnicodeParser {
    fun getEmojiByUnicode(unicode: Int): String {
        return String(Character.toChars(unicode))
    }
}
