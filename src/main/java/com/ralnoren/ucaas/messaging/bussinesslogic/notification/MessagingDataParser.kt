/*
 * Turns chat notification payloads into display text: a label for an attachment's MIME type,
 * message text with mention tokens replaced by contact first names, and a title built from member
 * ids. Both name-based methods look up numeric user ids in the injected ContactCacheManager, so
 * their output depends on what that cache holds at call time.
 */
package com.ralnoren.ucaas.messaging.bussinesslogic.notification

import android.content.Context
import android.text.TextUtils
import com.ralnoren.ucaas.common.R
import com.ralnoren.ucaas.common.bussinesslogic.contactcache.ContactCacheManager
import com.ralnoren.ucaas.common.bussinesslogic.utils.UnicodeParser
import com.pelvatix.messaging.common.media.ContentType
import java.util.regex.Pattern
import timber.log.Timber

class MessagingDataParser(private val contactCacheManager: ContactCacheManager) {
    /**
     * Checks run top to bottom and the first match wins. File labels append ':' and the file name,
     * and the string template renders a null fileName as "null".
     */
    fun parseMimeTypeMessage(
        mimeType: String,
        context: Context,
        fileName: String?
    ): String {
        return when {
            ContentType.isSupportedImageType(mimeType) || ContentType.isImageType(mimeType) ->
                "${UnicodeParser.getEmojiByUnicode(0x1F4F7)} ${context.getString(R.string.Image)}"
            ContentType.isVideoType(mimeType) || ContentType.isSupportedVideoType(mimeType) ->
                "${UnicodeParser.getEmojiByUnicode(0x1F3A5)} ${context.getString(R.string.video)}"
            ContentType.isAudioType(mimeType) ->
                "${UnicodeParser.getEmojiByUnicode(0x1F399)} ${context.getString(R.string.audio)}"
            ContentType.isVcardTextType(mimeType) ->
                "${UnicodeParser.getEmojiByUnicode(0x1F464)} ${context.getString(R.string.contact)}"
            ContentType.isNonMediaType(mimeType) ->
                "${UnicodeParser.getEmojiByUnicode(0x1F4C1)} ${context.getString(R.string.file)}:${fileName}"
            ContentType.isGifImageType(mimeType) ->
                "${UnicodeParser.getEmojiByUnicode(0x1F4F7)} ${context.getString(R.string.Image)}"
            else -> {
                // Only the two literal types get a file label. Any other unmatched type returns an
                // empty string, and the log line runs for every type that reaches this branch.
                val message = when (mimeType) {
                    "binary/octet-stream", "image/tiff" ->
                        "${UnicodeParser.getEmojiByUnicode(0x1F4C1)} ${context.getString(R.string.file)}:${fileName}"
                    else -> ""
                }
                Timber.tag("MessagingNotificationParser").i("Mime Type Not handled {$mimeType}")
                message
            }
        }

    }
    companion object
    fun getMessageText(notificationMessage: String,shouldAddAtMention: Boolean = false): String {
        val buffer = StringBuilder()
        // Matches tokens such as <@U-42>, and CASE_INSENSITIVE also accepts <@u-42>. Tokens like
        // <@here> do not match and are left for the final replace.
        val pattern = Pattern.compile("(<@U-[a-zA-Z0-9]*>)", Pattern.CASE_INSENSITIVE)
        val matcher = pattern.matcher(notificationMessage)

        var lastIndex = 0
        while (matcher.find()) {
            buffer.append(notificationMessage, lastIndex, matcher.start()) // Append text before the match
            // Keeps only the digits from the whole match, so <@U-a1b2> yields "12" and <@U->
            // yields an empty string.
            val numericPart = matcher.group(0)?.filter { it.isDigit() } // Extract numeric part

            var replacement: String? = null
            // If there are no digits, no cached contact or a null first name, replacement stays
            // null and the token is dropped. For example, "hi <@U-42>" with contact 42 named Ana
            // gives "hi Ana", or "hi @Ana" with shouldAddAtMention. A digit run too large for a
            // Long makes toLong throw.
            if (!numericPart.isNullOrBlank() && TextUtils.isDigitsOnly(numericPart)) {
                replacement = contactCacheManager.findContactById(numericPart.toLong())?.firstName
               if(shouldAddAtMention && replacement != null) replacement = "@$replacement"
            }

            buffer.append(replacement ?: "") // Append the replaced text
            lastIndex = matcher.end()
        }

        // Append the remaining part of the string if any
        if (lastIndex < notificationMessage.length) {
            buffer.append(notificationMessage, lastIndex, notificationMessage.length)
        }

        return buffer.toString().replace("<@here>", "@here")

    }

    /**
     * Each resolved name is followed by ", ". For example, ids [1, 2] that resolve to Ana and Bo
     * give "Ana, Bo, ". Ids missing from the cache are skipped, so an empty list or no matches
     * returns "".
     */
    fun getMemberListTitle(memberList: List<Long>): String {
        var groupTitle = ""
        if (memberList.isNotEmpty()) {
            memberList.forEach { userId ->
                Timber.tag("MessagingNotificationParser").d("UserId:$userId")
                val userIdString = userId.toString()
                val name =  contactCacheManager.findContactById(userIdString.toLong())
                Timber.tag("MessagingNotificationParser").d(" userIdString:${userIdString} names:$name")
                if (name != null) {
                    val firstName = name.firstName.toString().trim()
                    groupTitle += "${firstName}, "
                }
            }
        } else {
            Timber.tag("MessagingNotificationParser").i("Member List Empty")
        }
        return groupTitle
    }
}
