/*
 * Converts between EventWithBody and a JSON object holding one optional "body" string, using a
 * string adapter from the given Moshi instance. Reading walks the object's names, keeps the "body"
 * value and skips every other name with its value. Writing emits a single "body" entry.
 */
package com.rensatia.inmeeting.socket.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class EventWithBodyJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<EventWithBody>() {
    private val options: JsonReader.Options = JsonReader.Options.of("body")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "body",
        )

    override fun fromJson(reader: JsonReader): EventWithBody {
        var body: String? = null

        reader.beginObject()
        // A repeated "body" key overwrites the earlier value, and a missing one leaves body null.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 ->
                    body = nullableStringAdapter.fromJson(reader)

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return EventWithBody(
            body,
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value_: EventWithBody?,
    ) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("body")
        // A null body is passed to the string adapter as a null value, not skipped here.
        nullableStringAdapter.toJson(writer, value_.body)
        writer.endObject()
    }

    override fun toString(): String =
        buildString(32) {
            append("GeneratedJsonAdapter(").append("EventWithBody").append(')')
        }
}
