package com.rensatia.inmeeting.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * Generated Code. DO NOT EDIT
 */

internal class LargeMeetingJsonAdapter(moshi: Moshi) : JsonAdapter<LargeMeeting>() {
    private val options: JsonReader.Options = JsonReader.Options.of("isLargeMeeting")
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
            emptySet(), "isLargeMeeting")

    override fun fromJson(reader: JsonReader): LargeMeeting {
        reader.beginObject()
        var isLargeMeeting: Boolean? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    isLargeMeeting = booleanAdapter.fromJson(reader)
                    if (isLargeMeeting == null) {
                        throw Util.unexpectedNull("isLargeMeeting", "isLargeMeeting", reader)
                    }
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return LargeMeeting(
                isLargeMeeting = isLargeMeeting ?: throw Util.missingProperty("isLargeMeeting",
                        "isLargeMeeting", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: LargeMeeting?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("isLargeMeeting")
        booleanAdapter.toJson(writer, value_.isLargeMeeting)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(LargeMeeting)"
}
