/*
 * Converts LiveInterpretationResponse to and from JSON using Moshi, delegating the nested object
 * to whatever adapter Moshi supplies for LiveInterpretationConfigs. fromJson ignores every key
 * except liveInterpretationConfigs. A missing key, an explicit null or an empty object therefore
 * all produce a response whose configs are null. toJson refuses a null response but passes null
 * configs on to the nested adapter.
 */
package com.rensatia.join.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class LiveInterpretationResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<LiveInterpretationResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("liveInterpretationConfigs")

    private val nullableLiveInterpretationConfigsAdapter:
            JsonAdapter<LiveInterpretationConfigs?> = moshi.adapter(LiveInterpretationConfigs::class.java,
        emptySet(), "liveInterpretationConfigs")

    override fun fromJson(reader: JsonReader): LiveInterpretationResponse {
        var liveInterpretationConfigs: LiveInterpretationConfigs? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // If the key repeats, each occurrence overwrites the previous value, so the last one
            // wins.
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> liveInterpretationConfigs =
                        nullableLiveInterpretationConfigsAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        // No missing-property check is made, because the single property is nullable.
        return LiveInterpretationResponse(
            liveInterpretationConfigs = liveInterpretationConfigs
        )
    }

    override fun toJson(writer: JsonWriter, value_: LiveInterpretationResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("liveInterpretationConfigs")
        nullableLiveInterpretationConfigsAdapter.toJson(writer, value_.liveInterpretationConfigs)
        writer.endObject()
    }

    /**
     * The 51 is only an initial capacity hint for the builder.
     */
    override fun toString(): String = buildString(51) {
        append("GeneratedJsonAdapter(").append("LiveInterpretationResponse").append(')')
    }
}
