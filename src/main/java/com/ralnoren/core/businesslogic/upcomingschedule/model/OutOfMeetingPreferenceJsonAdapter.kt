/*
 * Reads and writes OutOfMeetingPreference as a JSON object with two required booleans. fromJson
 * walks the keys and decodes each one with a shared Boolean adapter. It builds the object only
 * after endObject, once both fields are known. toJson writes both keys in a fixed order.
 */
package com.ralnoren.core.businesslogic.upcomingschedule.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class OutOfMeetingPreferenceJsonAdapter(
    moshi: Moshi
) : JsonAdapter<OutOfMeetingPreference>() {
    private val options: JsonReader.Options = JsonReader.Options.of("isAudioEnabled", "isVideoEnabled")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType!!,
            emptySet(), "isAudioEnabled")

    /**
     * A capacity of 44 is the exact length: 21 characters for "GeneratedJsonAdapter(", 22 for the
     * class name and 1 for ")".
     */
    override fun toString(): String = buildString(44) {
        append("GeneratedJsonAdapter(").append("OutOfMeetingPreference")
            .append(')') }

    override fun fromJson(reader: JsonReader): OutOfMeetingPreference {
        var isAudioEnabled: Boolean? = null
        var isVideoEnabled: Boolean? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    isAudioEnabled = booleanAdapter.fromJson(reader)
                    // A null result is rejected here at once, not left for the missing-property
                    // check below. This way the error reports the field as null rather than
                    // absent.
                    if (isAudioEnabled == null) {
                        throw Util.unexpectedNull("isAudioEnabled", "isAudioEnabled", reader)
                    }
                }
                1 -> {
                    isVideoEnabled = booleanAdapter.fromJson(reader)
                    if (isVideoEnabled == null) {
                        throw Util.unexpectedNull("isVideoEnabled", "isVideoEnabled", reader)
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
        // Any key that never appeared is still null here. For example, {"isAudioEnabled": true}
        // fails with missingProperty for isVideoEnabled. Unknown keys were skipped and do not
        // count.
        return OutOfMeetingPreference(
            isAudioEnabled = isAudioEnabled ?: throw Util.missingProperty("isAudioEnabled",
                "isAudioEnabled", reader),
            isVideoEnabled = isVideoEnabled ?: throw Util.missingProperty("isVideoEnabled",
                "isVideoEnabled", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: OutOfMeetingPreference?) {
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
}
