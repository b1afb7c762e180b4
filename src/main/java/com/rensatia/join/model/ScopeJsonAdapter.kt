/*
 * Converts a Scope to and from a JSON object whose only recognised key is "meeting", handing the
 * nested value to a Meeting adapter fetched once from Moshi at construction. Reading scans every
 * key, keeps "meeting", skips the rest, and then throws if the meeting never appeared. Writing
 * emits that one key and refuses a null Scope.
 */
package com.rensatia.join.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ScopeJsonAdapter(moshi: Moshi) : JsonAdapter<Scope>() {

    private val options: JsonReader.Options = JsonReader.Options.of("meeting")

    private val meetingAdapter: JsonAdapter<Meeting> = moshi.adapter(Meeting::class.java, emptySet(), "meeting")
    override fun fromJson(reader: JsonReader): Scope {
        var meeting: Meeting? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // Index 0 is "meeting". An explicit JSON null throws here at once, unlike an
                // absent key, which fails only after endObject.
                0 -> meeting = meetingAdapter.fromJson(reader) ?: throw Util.unexpectedNull("meeting", "meeting", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return Scope(
            meeting ?: throw Util.missingProperty("meeting", "meeting", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: Scope?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("meeting")
        meetingAdapter.toJson(writer, value_.meeting)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(Scope)"

}
