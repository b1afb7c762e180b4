/*
 * Reads and writes VideoMuteOnEntry as a one-key JSON object through Moshi. fromJson keeps only
 * videoMuteOnEntry, parsed by the boolean adapter, skips every other key and then requires that a
 * value was seen. toJson needs a non-null value and writes that single key.
 */
package com.rensatia.inmeeting.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

@Suppress("unused", "UNUSED_PARAMETER")
class VideoMuteOnEntryJsonAdapter(
    moshi: Moshi
) : JsonAdapter<VideoMuteOnEntry>() {
    private val options: JsonReader.Options = 
            JsonReader.Options.of("videoMuteOnEntry")

    private val booleanAdapter: JsonAdapter<Boolean> =
            moshi.adapter(Boolean::class.java, emptySet(), "videoMuteOnEntry")

    override fun fromJson(reader: JsonReader): VideoMuteOnEntry {
        reader.beginObject()
        var videoMuteOnEntry: Boolean? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null throws here instead of defaulting to false, because the field is a
                // non-null Boolean.
                0 -> videoMuteOnEntry = booleanAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("videoMuteOnEntry", "videoMuteOnEntry", reader)
                -1 -> {
                    // Both the name and the value of an unknown key are skipped, which keeps the
                    // reader on the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // An empty object {} reaches this point with the slot still null and fails with a
        // missing-property error.
        return VideoMuteOnEntry(
            videoMuteOnEntry = videoMuteOnEntry ?: throw Util.missingProperty("videoMuteOnEntry",
                    "videoMuteOnEntry", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: VideoMuteOnEntry?) {
        // A null value throws, so callers who want null written must wrap this adapter with
        // nullSafe.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("videoMuteOnEntry")
        booleanAdapter.toJson(writer, value_.videoMuteOnEntry)
        writer.endObject()
    }

    override fun toString(): String = buildString(38) { append("GeneratedJsonAdapter(").append("VideoMuteOnEntry").append(')') }
}
