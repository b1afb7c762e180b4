/*
 * Converts Event to and from an object with one optional "event" string. The local starts as null
 * and is replaced only when the key is seen, so a missing key, an explicit null and a real string
 * all parse without error. For example, {} and {"event":null} both give Event(event = null).
 */
package com.rensatia.inmeeting.socket.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class EventJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Event>() {
    private val options: JsonReader.Options = JsonReader.Options.of("event")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "event")

    override fun fromJson(reader: JsonReader): Event {
        var event: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // The nullable string adapter is used here, so no null check follows this read.
                0 -> event = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return Event(
            event = event
        )
    }

    override fun toJson(writer: JsonWriter, value_: Event?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("event")
        nullableStringAdapter.toJson(writer, value_.event)
        writer.endObject()
    }

    /**
     * The capacity of 27 equals the length of "GeneratedJsonAdapter(Event)", so the builder never
     * has to grow.
     */
    override fun toString(): String = buildString(27) { append("GeneratedJsonAdapter(").append("Event").append(')') }
}
