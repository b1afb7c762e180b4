/*
 * Extension helpers for JSON conversion with Moshi, plus small string parsers for flags,
 * disconnect reasons, event ids, localized messages and initials. Each JSON helper builds its
 * Moshi adapter on every call from the reified type T, so generic types are known at runtime.
 */
package com.rensatia.utils.extensions

import com.rensatia.meeting.MeetingDisconnectReason
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import timber.log.Timber
import java.io.IOException
import java.util.Locale
import java.util.regex.Pattern

/**
 * Returns null when the text is the JSON literal null, and throws when the input is malformed.
 */
@Throws(IOException::class)
inline fun <reified T> String.convertToDataObject(): T? {
    val moshi = Moshi.Builder().build()
    val jsonAdapter = moshi.adapter(T::class.java)
    return jsonAdapter.fromJson(this)
}

@Throws(IOException::class)
inline fun <reified T> String.convertToDataObjectWithBuilder(moshiBuilder: Moshi.Builder = Moshi.Builder()): T? {
    val jsonAdapter = moshiBuilder.build().adapter(T::class.java)
    return jsonAdapter.fromJson(this)
}


inline fun <reified T> T.convertToJson(): String {
    val moshi = Moshi.Builder().build()
    return moshi.adapter(T::class.java).toJson(this)
}

inline fun <reified T> T.convertToJsonWithBuilder(moshiBuilder: Moshi.Builder = Moshi.Builder()): String {
    val jsonAdapter = moshiBuilder.build().adapter(T::class.java)
    return jsonAdapter.toJson(this)
}


/**
 * Builds the List<T> type at runtime, so Moshi chooses a collection adapter with T as the element
 * type.
 */
@Throws(IOException::class)
inline fun <reified T> String.convertToDataListObject(): List<T>? {
    val moshi = Moshi.Builder().build()
    val listMyData = Types.newParameterizedType(
        MutableList::class.java, T::class.java
    )
    val adapter: JsonAdapter<List<T>> = moshi.adapter(listMyData)
    return adapter.fromJson(this)
}

/**
 * Only the exact strings "1" and "true" give true; "TRUE", "yes" and "" give false.
 */
fun String.convertToBoolean(): Boolean {
    return this == "1" || this == "true"
}

/**
 * The string "Disconnected" maps to ModeratorKickOut. Any other unlisted string gives null.
 */
fun String.getMeetingDisconnectReason(): MeetingDisconnectReason? {
    return when (this) {
        "ModeratorLeavesMeetingEnds" -> MeetingDisconnectReason.ModeratorLeavesMeetingEnds
        "ModeratorEndsMeeting" -> MeetingDisconnectReason.ModeratorEndsMeeting
        "OneParticipantTimeout" -> MeetingDisconnectReason.OneParticipantTimeout
        "Disconnected" -> MeetingDisconnectReason.ModeratorKickOut
        "WaitingRoomTimeoutModerator" -> MeetingDisconnectReason.WaitingRoomTimeoutModerator
        "WaitingRoomTimeoutParticipant" -> MeetingDisconnectReason.WaitingRoomTimeoutParticipant
        else -> null
    }
}

/**
 * Example: "ab12345" matches the first pattern. "abcdefgh" matches the second, whose letter set
 * leaves out i, l, m, n and o.
 */
fun String.isEventId(): Boolean {
    return (Pattern.compile("^[a-z]{2}[0-9]{5}\$")).matcher(this).matches()
            ||
            (Pattern.compile("^[abcdefghjkpqrstuvwxyz]{8}\$")).matcher(this).matches()
}


fun String.getCustomMessageForLocale(): String? {
    return try {
        val moshi = Moshi.Builder().build()
        val type =
            Types.newParameterizedType(MutableMap::class.java, String::class.java, String::class.java)
        // Reads the string as a map from language code to text and returns the entry for the
        // default locale's language. Gives null when that key is missing or parsing fails.
        moshi.adapter<Map<String, String>>(type).fromJson(this)?.get(Locale.getDefault().language ?: Locale.ENGLISH)
    } catch (exp: Exception) {
        Timber.tag("StringExtensions")
            .e("Exception while fetching language based value :${exp.stackTraceToString()}")
        null
    }
}

/**
 * Example: " Ada Grace Lovelace Byron " gives "AGL". A single word such as "ada" gives "a", and
 * letter case is kept.
 */
fun String.getInitials(): String {
    val parts = split(" ").filter { it.isNotEmpty() }
    return when {
        parts.isEmpty() -> ""
        parts.size == 1 -> parts[0].take(1) // Take only the first part
        else -> parts.mapNotNull { it.firstOrNull()?.toString() }.reduce { acc, s -> acc + s }.take(3) // Up to 3 initials
    }
}
