package com.rensatia.inmeeting.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * Generated Code. DO NOT EDIT
 */

internal class AudioMuteOnEntryJsonAdapter(moshi: Moshi) : JsonAdapter<AudioMuteOnEntry>() {
    private val options: JsonReader.Options = JsonReader.Options.of("audioMuteOnEntry")
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(),
        "audioMuteOnEntry")

    override fun fromJson(reader: JsonReader): AudioMuteOnEntry {
        reader.beginObject()
        var audioMuteOnEntry: Boolean? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    audioMuteOnEntry = booleanAdapter.fromJson(reader)
                    if (audioMuteOnEntry == null) {
                        throw Util.unexpectedNull("audioMuteOnEntry", "audioMuteOnEntry", reader)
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
        return AudioMuteOnEntry(
                audioMuteOnEntry = audioMuteOnEntry ?: throw Util.missingProperty("audioMuteOnEntry", "audioMuteOnEntry", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: AudioMuteOnEntry?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("audioMuteOnEntry")
        booleanAdapter.toJson(writer, value_.audioMuteOnEntry)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(AudioMuteOnEntry)"
}
