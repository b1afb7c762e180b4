/*
 * Reads and writes ScreenHijack as a JSON object holding the single boolean key
 * allowParticipantsHijackScreenShare. fromJson scans every key, decodes the matching one through
 * the boolean adapter and skips the rest, then requires that the key was present with a non-null
 * value. toJson emits exactly that one key.
 */
package com.rensatia.inmeeting.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ScreenHijackJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ScreenHijack>() {
    private val options: JsonReader.Options =
            JsonReader.Options.of("allowParticipantsHijackScreenShare")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, setOf(),
            "allowParticipantsHijackScreenShare")

    override fun fromJson(reader: JsonReader): ScreenHijack {
        // This stays null until the key is read; if the key repeats, the last value wins.
        var allowParticipantsHijackScreenShare: Boolean? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // The value must be a JSON boolean; null is rejected instead of defaulting to
                // false.
                0 -> allowParticipantsHijackScreenShare = booleanAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("allowParticipantsHijackScreenShare",
                        "allowParticipantsHijackScreenShare", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // An object such as {} or {"other":1} reaches this point with nothing set and fails as a
        // missing property.
        return ScreenHijack(
                allowParticipantsHijackScreenShare = allowParticipantsHijackScreenShare ?: throw
                        Util.missingProperty("allowParticipantsHijackScreenShare",
                        "allowParticipantsHijackScreenShare", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: ScreenHijack?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("allowParticipantsHijackScreenShare")
        booleanAdapter.toJson(writer, value_.allowParticipantsHijackScreenShare)
        writer.endObject()
    }

    override fun toString(): String = buildString(31) {
        append("GeneratedJsonAdapter(").append("ScreenHijack").append(')')
    }
}
