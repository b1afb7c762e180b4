/*
 * Converts LiveInterpretationResultDataItem to and from JSON objects with reason and status keys,
 * using Moshi's streaming reader and writer. fromJson matches each key against a prebuilt options
 * table, hands values to the String and Int adapters obtained from the Moshi instance, and skips
 * unknown keys. toJson writes both fields in a fixed order. A JSON null for either field, or a
 * missing field, makes reading throw.
 */
package com.rensatia.media.liveinterpretation.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class LiveInterpretationResultDataItemJsonAdapter(
    moshi: Moshi
) : JsonAdapter<LiveInterpretationResultDataItem>() {
    /**
     * Index order matters: selectName returns 0 for reason and 1 for status, which matches the
     * when branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("reason", "status")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
        emptySet(), "reason")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "status")

    override fun fromJson(reader: JsonReader): LiveInterpretationResultDataItem {
        var reason: String? = null
        var status: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> reason = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("reason",
                    "reason", reader)
                1 -> status = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("status",
                    "status", reader)
                -1 -> {
                    // Unrecognized keys yield -1, so both the name and its value are skipped and
                    // parsing continues with the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // If a key repeats, the last value wins because each occurrence reassigns the local; if
        // either key is absent, construction throws here instead of using a default.
        return LiveInterpretationResultDataItem(
            reason = reason ?: throw Util.missingProperty("reason", "reason", reader),
            status = status ?: throw Util.missingProperty("status", "status", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: LiveInterpretationResultDataItem?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("reason")
        stringAdapter.toJson(writer, value_.reason)
        writer.name("status")
        intAdapter.toJson(writer, value_.status)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(LiveInterpretationResultDataItem)"
}
