/*
 * Reads and writes JoinPreferences as a JSON object with two boolean keys. Both keys are required.
 * fromJson collects them into nullable locals and builds the object only after the closing brace,
 * so a missing key and an explicit null fail with different errors.
 */
package com.ralnoren.core.businesslogic.upcomingschedule.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class JoinPreferencesJsonAdapter(
    moshi: Moshi
) : JsonAdapter<JoinPreferences>() {
    private val options: JsonReader.Options = JsonReader.Options.of(
        "isAudioEnabled", "isVideoEnabled"
    )
    /**
     * One boolean adapter serves both flags.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(), "isAudioEnabled")

    override fun fromJson(reader: JsonReader): JoinPreferences {
        var isAudioEnabled: Boolean? = null
        var isVideoEnabled: Boolean? = null
        reader.beginObject()
        // Keys may come in any order; unknown names are skipped and a repeated key keeps its last
        // value.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> isAudioEnabled = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "isAudioEnabled", "isAudioEnabled", reader
                )
                1 -> isVideoEnabled = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "isVideoEnabled", "isVideoEnabled", reader
                )
            }
        }
        reader.endObject()
        // A null local here means the key never appeared, since an explicit null has already
        // thrown above. For example, an object holding only isAudioEnabled fails with
        // missingProperty for isVideoEnabled.
        return JoinPreferences(
            isAudioEnabled = isAudioEnabled ?: throw Util.missingProperty("isAudioEnabled", "isAudioEnabled", reader),
            isVideoEnabled = isVideoEnabled ?: throw Util.missingProperty("isVideoEnabled", "isVideoEnabled", reader)
        )
    }

    /**
     * Writes both keys, audio first, for every non-null value.
     */
    override fun toJson(writer: JsonWriter, value_: JoinPreferences?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("isAudioEnabled")
        booleanAdapter.toJson(writer, value_.isAudioEnabled)
        writer.name("isVideoEnabled")
        booleanAdapter.toJson(writer, value_.isVideoEnabled)
        writer.endObject()
    }

    override fun toString(): String {
        return buildString(45) {
            append("GeneratedJsonAdapter(").append("JoinPreferences").append(')')
        }
    }
}
