/*
 * Converts emoji to and from "U+hex" text and maps presence status to icon and label resources;
 * getUnicode output can be fed back to getEmojiFromUnicode.
 */
package com.ralnoren.ucaas.common.presentationlogic.utility

import com.rensatia.presence.AvailabilityStatus
import com.ralnoren.ucaas.common.R
import timber.log.Timber
import java.util.Locale

@JvmName("emojiFromUnicode")
fun getEmojiFromUnicode(unicode: String): String = unicode.getEmojiFromUnicode()

fun String.getEmojiFromUnicode(): String {
    if(this.isEmpty()) return ""
    var emoji = ""
    try {
        // Drops the "U+" prefix: "U+1F600" parses to 0x1F600 and toChars gives its surrogate pair;
        // parse failures are caught, leaving an empty string.
        emoji = String(Character.toChars(substring(2).toInt(16)))

    } catch (e: Exception){
        Timber.tag("PresenceExtension").e("Error occurred in getEmojiFromUnicode ${e.stackTraceToString()}")
    }
    return emoji
}

fun AvailabilityStatus.getStatusIcon(): Int {
    return when(this){
        AvailabilityStatus.Available -> R.drawable.available
        AvailabilityStatus.Away -> R.drawable.away_icon
        AvailabilityStatus.Offline -> R.drawable.offline_status
        AvailabilityStatus.DoNotDisturb -> R.drawable.dnd_icon
    }
}
/**
 * Reverses getStatusIcon's mapping; unknown ids fall back to the available label.
 */
fun Int.getStatusString(): Int {
    return when(this){
        R.drawable.available -> R.string.available
        R.drawable.away_icon -> R.string.away
        R.drawable.offline_status -> R.string.offline
        R.drawable.dnd_icon -> R.string.do_not_disturb
        else -> R.string.available
    }
}
fun String.getUnicode(): String{
    return "U+${Integer.toString(codePointAt(0), 16).uppercase(Locale.ROOT)}"
}
fun String.isEmoji() : Boolean{
    val ranges = listOf(
        0x1F600..0x1F64F,
        0x1F300..0x1F5FF,
        0x1F680..0x1F6FF,
        0x2600..0x26FF,
        0x2700..0x27BF,
        0xFE00..0xFE0F,
        0x1F900..0x1F9FF,
        0x1F1E6..0x1F1FF,
    )

    // Only two UTF-16 units pass, so single-unit symbols from the 0x2600 ranges return false.
    if (length != 2) {
        return false
    }

    // codePointAt joins a surrogate pair, for example into 0x1F600, before the range check.
    val codePoint = trimStart().toString().codePointAt(0)
    for (range in ranges) {
        if (codePoint in range) {
            return true
        }
    }
    return false
}
