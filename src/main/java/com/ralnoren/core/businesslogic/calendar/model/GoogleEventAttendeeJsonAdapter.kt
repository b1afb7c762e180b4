/*
 * Reads and writes a GoogleEventAttendee as a JSON object with a single email key: fromJson walks
 * the object's keys and keeps only email, skipping the rest, and toJson writes the key back
 * through the same string adapter.
 */
package com.ralnoren.core.businesslogic.calendar.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class GoogleEventAttendeeJsonAdapter(moshi: Moshi) : JsonAdapter<GoogleEventAttendee>() {
    private val options: JsonReader.Options = JsonReader.Options.of("email")
    private val nullableStringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "email")

    override fun fromJson(reader: JsonReader): GoogleEventAttendee {
        reader.beginObject()
        var email: String? = null
        while (reader.hasNext()) {
            // selectName returns the index of a matching key in options, or -1 for any other key,
            // whose name and value are then skipped; if email appears more than once, its last
            // value wins.
            when (reader.selectName(options)) {
                0 -> email = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return GoogleEventAttendee(email)
    }

    override fun toJson(writer: JsonWriter, value_: GoogleEventAttendee?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("email")
        nullableStringAdapter.toJson(writer, value_.email)
        writer.endObject()
    }

    override fun toString(): String =
        buildString(50) { append("GeneratedJsonAdapter(").append("GoogleEventAttendee").append(')') }
}
