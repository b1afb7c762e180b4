/*
 * Unwraps and rewraps LiveInterpretationResult under the single JSON key
 * AudioConferenceStatusResponse, using Moshi's streaming reader and writer. fromJson delegates the
 * nested object to the adapter Moshi supplies for LiveInterpretationResult and skips every other
 * key. toJson writes a one-key object. Reading fails on a null nested value or when the key is
 * absent.
 */
package com.rensatia.media.liveinterpretation.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class LiveInterpretationResultResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<LiveInterpretationResultResponse>() {
    /**
     * With only one option, selectName returns 0 for the wrapper key and -1 for anything else.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("AudioConferenceStatusResponse")

    private val liveInterpretationResultAdapter: JsonAdapter<LiveInterpretationResult> =
        moshi.adapter(LiveInterpretationResult::class.java, emptySet(),
        "liveInterpretationResult")

    override fun fromJson(reader: JsonReader): LiveInterpretationResultResponse {
        var liveInterpretationResult: LiveInterpretationResult? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> liveInterpretationResult =
                        liveInterpretationResultAdapter.fromJson(reader) ?:
                                throw Util.unexpectedNull("liveInterpretationResult",
                            "AudioConferenceStatusResponse", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // An empty object such as {} reaches this point with the local still null and throws a
        // missing-property error.
        return LiveInterpretationResultResponse(
            liveInterpretationResult = liveInterpretationResult ?:
                    throw Util.missingProperty("liveInterpretationResult",
                "AudioConferenceStatusResponse", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: LiveInterpretationResultResponse?) {
        // Writing requires a non-null value; callers that need null support wrap the adapter with
        // nullSafe.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("AudioConferenceStatusResponse")
        liveInterpretationResultAdapter.toJson(writer, value_.liveInterpretationResult)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(LiveInterpretationResultResponse)"
}
