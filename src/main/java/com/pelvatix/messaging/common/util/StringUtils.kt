/*
 * Finds and decodes mention tokens in message text: contact mentions shaped "<@U-...>" and the
 * "<@here>" token. Case-insensitive regexes are compiled once from constant patterns.
 * getMentionBJUserIdsFromMessage runs the contact regex and hands each match to decodeBJUserId,
 * keeping only the ids that parse as Long.
 */
package com.pelvatix.messaging.common.util

import com.pelvatix.messaging.common.log.VZMLogger

import kotlin.text.Regex
import kotlin.text.RegexOption

object StringUtils {
    const val LOCALE: String = "US"

    /* Non-unicode pattern which search for the @here only */
    @Suppress("SpellCheckingInspection")
    private const val PATTERN_HERE = ".*(<@here>).*"

    private val REGEX_HERE = Regex("(h|he|her|here)", RegexOption.IGNORE_CASE)

    private const val HERE = "@here"

    /**
     * MENTION_PATTERN is a const, so it is inlined at compile time and can be used here even
     * though it is declared further down.
     */
    private val REGEX_MENTION_STRING = Regex(MENTION_PATTERN, RegexOption.IGNORE_CASE)

    private val REGEX_PATTERN_HERE = Regex(PATTERN_HERE, RegexOption.IGNORE_CASE)

    private val REGEX_PATTERN_CONTACTS = Regex(PATTERN_CONTACT, RegexOption.IGNORE_CASE)

    @Deprecated("use hasAnyContactMentioned ")
    fun hasMentionString(text: String): Boolean = REGEX_MENTION_STRING.containsMatchIn(text)

    fun getMentionBJUserIdsFromMessage(text: String): List<Long> {
        val ids = mutableListOf<Long>()
        val matches = REGEX_PATTERN_CONTACTS.findAll(text)
        for (matchResult in matches) {
            val mentionText = matchResult.value
            // Example: "hi <@U-42>" yields 42, while "<@U-ab>" decodes to "ab", fails toLongOrNull
            // and is dropped.
            decodeBJUserId(mentionText)?.toLongOrNull()?.let { ids.add(it) }
        }
        return ids
    }

    @Deprecated("use isHereMentioned ")
    fun hereMatches(query: String): Boolean = REGEX_HERE.matches(query)

    // Extracts the user id from a "<@U-...>" mention, or "@here" from "<@here>"
    fun decodeBJUserId(text: String): String? {
        var bjUserId: String? = null
        if (!text.startsWith("<") || !text.endsWith(">"))
            return bjUserId
        val startIndex = text.indexOf("<")
        val lastIndex = text.indexOf(">")
        // Example: "<@here>" returns "@here". "<@U-42>" has '-' at index 3, so the id is cut from
        // index 4 up to the first '>', giving "42".
        if (text.contains(HERE)) {
            bjUserId = text.substring(startIndex + 1, lastIndex)
        } else if (startIndex != -1 && lastIndex != -1 && text[3] == '-') {
            bjUserId = text.substring(4, lastIndex)
            if (VZMLogger.IS_DEBUG_ENABLED) {
                VZMLogger.debug(this::class.java, "parseUserId $bjUserId")
            }
        }
        return bjUserId
    }

    fun isHereMentioned(text: String): Boolean = REGEX_PATTERN_HERE.containsMatchIn(text)

    fun isAnyContactMentioned(text: String): Boolean = REGEX_PATTERN_CONTACTS.containsMatchIn(text)

    fun isNumeric(str: String): Boolean {
        return when (str[0]) {
            in 'a'..'z', in 'A'..'Z', '@' -> false
            else -> true
        }
    }

    @Suppress("SpellCheckingInspection")
    const val MENTION_PATTERN = "(<@U-[a-zA-Z0-9]*>)|(<@here>)"

    private const val PATTERN_CONTACT = "(<@U-[a-zA-Z0-9]*>)"
}
