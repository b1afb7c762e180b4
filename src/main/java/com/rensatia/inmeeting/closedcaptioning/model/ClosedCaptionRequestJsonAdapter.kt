/*
 * Moshi adapter that maps ClosedCaptionRequest to and from a JSON object keyed by meetingPasscode.
 * Reading matches names by index and skips the rest; writing wraps the passcode in an object.
 */
package com.rensatia.inmeeting.closedcaptioning.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class ClosedCaptionRequestJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ClosedCaptionRequest>() {
    private val options: JsonReader.Options = JsonReader.Options.of("meetingPasscode")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "meetingPasscode")

    override fun toString(): String = buildString(44) {
        append("GeneratedJsonAdapter(").append("ClosedCaptionRequest").append(')') }

    override fun fromJson(reader: JsonReader): ClosedCaptionRequest {
        // Stays null when the key is absent, so a missing key and an explicit null give the same
        // request.
        var meetingPasscode: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Returns 0 for meetingPasscode and -1 for any other name, whose value is skipped so
            // parsing can continue.
            when (reader.selectName(options)) {
                0 -> meetingPasscode = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return ClosedCaptionRequest(
            meetingPasscode = meetingPasscode
        )
    }

    override fun toJson(writer: JsonWriter, value_: ClosedCaptionRequest?) {
        // A null request is rejected here instead of being written as JSON null.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("meetingPasscode")
        nullableStringAdapter.toJson(writer, value_.meetingPasscode)
        writer.endObject()
    }
}
