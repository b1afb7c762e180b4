/*
 * Moshi adapter that reads and writes a BreakOutRoomMessage as a JSON object with one nullable
 * message field.
 */
package com.rensatia.inmeeting.socket.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

internal class BreakOutRoomMessageJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<BreakOutRoomMessage>() {
    private val options: JsonReader.Options =
    JsonReader.Options.of("message")

    /**
     * The third argument only names the field in Moshi's error messages.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "message")

    @Suppress("DEPRECATION")
    override fun fromJson(reader: JsonReader): BreakOutRoomMessage {
        var message: String? = null
        // Names are matched against options by index. A missing message key leaves the field null,
        // and unknown keys are skipped together with their values.
        reader.beginObject()
            while (reader.hasNext()) {
                    when (reader.selectName(options)) {
                        0 -> message = nullableStringAdapter.fromJson(reader)
                        else -> {
                            reader.skipName()
                            reader.skipValue()
                        }
                    }
            }
        reader.endObject()
        return BreakOutRoomMessage(message = message)
    }

    override fun toJson(writer: JsonWriter, value_: BreakOutRoomMessage?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("message")
        nullableStringAdapter.toJson(writer, value_.message)
        writer.endObject()
    }

    override fun toString(): String = buildString(38) {
        append("GeneratedJsonAdapter(").append("BreakOutRoomMessage").append(')')
    }
}
