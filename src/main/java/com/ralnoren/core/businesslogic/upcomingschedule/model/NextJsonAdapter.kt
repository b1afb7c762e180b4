/*
 * Converts a Next to and from a JSON object with two nullable Long fields, start and end, using
 * Moshi. Reading matches each key against a fixed options table and passes its value to one shared
 * boxed-Long adapter. Writing emits both keys in the same fixed order.
 */
package com.ralnoren.core.businesslogic.upcomingschedule.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class NextJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Next>() {
    /**
     * The order of the names matters: selectName returns 0 for "start" and 1 for "end", and the
     * when in fromJson depends on those indices.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("start", "end")

    private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType,
        emptySet(), "start")

    override fun toString(): String = buildString(26) {
            append("GeneratedJsonAdapter(").append("Next").append(')') }

    override fun fromJson(reader: JsonReader): Next {
        var start: Long? = null
        var end: Long? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // If a key never appears, its field stays null. If a key repeats, each read
                // overwrites the last, so the final value wins.
                0 -> start = nullableLongAdapter.fromJson(reader)
                1 -> end = nullableLongAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return Next(
            start = start,
            end = end
        )
    }

    override fun toJson(writer: JsonWriter, value_: Next?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("start")
        nullableLongAdapter.toJson(writer, value_.start)
        writer.name("end")
        nullableLongAdapter.toJson(writer, value_.end)
        writer.endObject()
    }
}
