/*
 * Converts a JSON object with a single "participantGuid" string to and from DominantSpeaker using
 * Moshi's streaming reader and writer. fromJson scans the object's names and stores the matched
 * value in a nullable local. It skips any other name together with its value. The result is built
 * only after endObject, so an absent key or a JSON null both throw rather than produce a
 * half-filled object. toJson writes the same single key back.
 */
package com.rensatia.inmeeting.socket.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class DominantSpeakerJsonAdapter(
    moshi: Moshi
) : JsonAdapter<DominantSpeaker>() {
    private val options: JsonReader.Options = JsonReader.Options.of("participantGuid")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
        emptySet(), "participantGuid")

    override fun fromJson(reader: JsonReader): DominantSpeaker {
        var participantGuid: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit null fails at once with unexpectedNull. A repeated key overwrites
                // the earlier value, so the last occurrence wins.
                0 -> participantGuid = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("participantGuid", "participantGuid", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // selectName leaves an unmatched name unread, so skipName consumes it.
                    // skipValue then drops whatever value follows, nested objects included.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return DominantSpeaker(
            participantGuid = participantGuid ?: throw Util.missingProperty("participantGuid", "participantGuid", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: DominantSpeaker?) {
        // A null top-level value is rejected here. Writing null needs the nullSafe() wrapper,
        // which emits a JSON null without calling this method.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("participantGuid")
        stringAdapter.toJson(writer, value_.participantGuid)
        writer.endObject()
    }

    override fun toString(): String = buildString(39) {
        append("GeneratedJsonAdapter(").append("DominantSpeaker").append(')')
    }
}
