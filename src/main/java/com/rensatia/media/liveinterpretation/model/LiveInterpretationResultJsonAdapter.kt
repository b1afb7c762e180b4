/*
 * Reads and writes LiveInterpretationResult as a JSON object with data and request_id keys through
 * Moshi's streaming API. The list adapter is built from a parameterized
 * List<LiveInterpretationResultDataItem> type, so Moshi resolves the item adapter for each
 * element. request_id is handled by a String adapter. Unknown keys are skipped, and a null or
 * absent value for either key throws.
 */
package com.rensatia.media.liveinterpretation.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class LiveInterpretationResultJsonAdapter(
  moshi: Moshi
) : JsonAdapter<LiveInterpretationResult>() {
    /**
     * Position 0 maps to data and position 1 to request_id, which matches the when branches in
     * fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("data", "request_id")

    /**
     * The parameterized type keeps the element type available at runtime, which List::class.java
     * alone would not carry.
     */
    private val listOfLiveInterpretationResultDataItemAdapter: JsonAdapter<List<LiveInterpretationResultDataItem>>
          = moshi.adapter(Types.newParameterizedType(List::class.java,
            LiveInterpretationResultDataItem::class.java), emptySet(), "data")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "requestId")

    override fun fromJson(reader: JsonReader): LiveInterpretationResult {
        var data_: List<LiveInterpretationResultDataItem>? = null
        var requestId: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // The local is named data_, so error messages report data_ as the property name
                // and data as the JSON name.
                0 -> data_ = listOfLiveInterpretationResultDataItemAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("data_", "data", reader)
                1 -> requestId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("requestId",
                        "request_id", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // For example, input of {"request_id":"x"} leaves data_ null and throws a missing-property
        // error for data.
        return LiveInterpretationResult(
            data = data_ ?: throw Util.missingProperty("data_", "data", reader),
            requestId = requestId ?: throw Util.missingProperty("requestId", "request_id", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: LiveInterpretationResult?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("data")
        listOfLiveInterpretationResultDataItemAdapter.toJson(writer, value_.data)
        writer.name("request_id")
        stringAdapter.toJson(writer, value_.requestId)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(LiveInterpretationResult)"
}
