/*
 * Reads and writes Recordinginfo as a JSON object with keys active and recorded, both handled by
 * one nullable Boolean adapter obtained from Moshi at construction; unknown keys are skipped on
 * read.
 */
package com.rensatia.join.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class RecordinginfoJsonAdapter(moshi: Moshi) : JsonAdapter<Recordinginfo>() {
    private val options: JsonReader.Options = JsonReader.Options.of("active",
            "recorded")

    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
			moshi.adapter(Boolean::class.javaObjectType, emptySet(), "active")

    /**
     * A missing key leaves its flag null, so {"active": true, "x": 1} yields active true, recorded
     * null, and the x pair skipped.
     */
    override fun fromJson(reader: JsonReader): Recordinginfo {
        var active: Boolean? = null
        var recorded: Boolean? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> active = nullableBooleanAdapter.fromJson(reader)
                1 -> recorded = nullableBooleanAdapter.fromJson(reader)
                -1 -> {
                    // Names outside options give -1, and skipping both the name and the value
                    // keeps the reader aligned on the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return Recordinginfo(active = active, recorded = recorded)
    }

    /**
     * Throws on a null argument instead of writing null, so nullable values need nullSafe; keys
     * are written as active, then recorded.
     */
    override fun toJson(writer: JsonWriter, value_: Recordinginfo?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("active")
        nullableBooleanAdapter.toJson(writer, value_.active)
        writer.name("recorded")
        nullableBooleanAdapter.toJson(writer, value_.recorded)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(Recordinginfo)"
}
