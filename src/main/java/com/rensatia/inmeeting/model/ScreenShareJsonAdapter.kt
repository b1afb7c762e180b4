/*
 * Converts ScreenShare to and from a one-key JSON object, allowParticipantsStartScreenShare.
 * Reading consumes the whole object, keeps only that key and skips any others, and fails if the
 * key is absent or null. Writing always produces exactly that key.
 */
package com.rensatia.inmeeting.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ScreenShareJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ScreenShare>() {
    /**
     * selectName yields 0 for this key and -1 for any other name, which drives the when below.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("allowParticipantsStartScreenShare")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, setOf(),
            "allowParticipantsStartScreenShare")

    override fun fromJson(reader: JsonReader): ScreenShare {
        // Null marks a key not yet seen; a duplicate key overwrites the earlier value.
        var allowParticipantsStartScreenShare: Boolean? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> allowParticipantsStartScreenShare = booleanAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("allowParticipantsStartScreenShare",
                        "allowParticipantsStartScreenShare", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // endObject runs before the presence check, so an error is raised only after the whole
        // object has been consumed.
        reader.endObject()
        // For {"allowParticipantsStartScreenShare":true} this yields ScreenShare(true).
        return ScreenShare(
                allowParticipantsStartScreenShare = allowParticipantsStartScreenShare ?:
                        throw Util.missingProperty("allowParticipantsStartScreenShare",
                        "allowParticipantsStartScreenShare", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: ScreenShare?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("allowParticipantsStartScreenShare")
        booleanAdapter.toJson(writer, value_.allowParticipantsStartScreenShare)
        writer.endObject()
    }

    override fun toString(): String = buildString(32) {
        append("GeneratedJsonAdapter(").append("ScreenShare").append(')')
    }
}
