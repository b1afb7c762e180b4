/*
 * Converts StartTranscriptionRequest to and from JSON objects with Moshi. fromJson reads keys by
 * their index in options and delegates each value to a nullable or non-null string adapter.
 * Meanwhile, a bitmask tracks which of the two defaulted fields appeared. If both appeared, the
 * plain constructor is used; otherwise Kotlin's default-argument constructor is found by
 * reflection, cached in constructorRef and given the mask. toJson writes all three keys in
 * declaration order.
 */
package com.rensatia.inmeeting.smartmeetings.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class StartTranscriptionRequestJsonAdapter(
    moshi: Moshi
) : JsonAdapter<StartTranscriptionRequest>() {
    /**
     * Indices 0, 1 and 2 from selectName map to groupGuid, meetingId and passcode in the when
     * below.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("groupGuid", "meetingId",
        "passcode")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "groupGuid")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
        emptySet(), "meetingId")

    @Volatile
    private var constructorRef: Constructor<StartTranscriptionRequest>? = null

    override fun toString(): String = buildString(43) {
            append("GeneratedJsonAdapter(").append("StartTranscriptionRequest").append(')')
        }

    override fun fromJson(reader: JsonReader): StartTranscriptionRequest {
        var groupGuid: String? = null
        var meetingId: String? = null
        var passcode: String? = null
        // Bits 0 and 2 track groupGuid and passcode, the parameters with defaults; bit 1 for
        // meetingId is never cleared because meetingId has no default and must be present.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    groupGuid = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }

                // A JSON null here throws at once, but a missing meetingId is reported only after
                // the whole object is read.
                1 -> meetingId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("meetingId",
                    "meetingId", reader)

                2 -> {
                    passcode = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Skipping both the name and its whole value, nested content included, keeps
                    // the reader aligned for the next key.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xfffffffa is -1 with bits 0 and 2 cleared, reached only when both optional keys
        // appeared; with only groupGuid, mask0 is 0xfffffffe, so the reflective path runs and
        // passcode gets its default.
        return if (mask0 == 0xfffffffa.toInt()) {
            StartTranscriptionRequest(
                groupGuid,
                meetingId ?: throw Util.missingProperty("meetingId", "meetingId", reader),
                passcode
            )
        } else {
            // The lookup runs at most once per adapter under normal use; concurrent first calls
            // may each store a constructor, and either one works.
            val localConstructor: Constructor<StartTranscriptionRequest> = this.constructorRef ?:
                    StartTranscriptionRequest::class.java.getDeclaredConstructor(String::class.java,
                String::class.java, String::class.java, Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                this.constructorRef = it
            }
            localConstructor.newInstance(
                groupGuid,
                meetingId ?: throw Util.missingProperty("meetingId", "meetingId", reader),
                passcode,
                mask0,
                null
            )
        }
    }

    /**
     * Null input throws instead of writing null; nullable fields are handed to the writer as JSON
     * nulls, and all three names are always emitted in the same order.
     */
    override fun toJson(writer: JsonWriter, value_: StartTranscriptionRequest?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("groupGuid")
        nullableStringAdapter.toJson(writer, value_.groupGuid)
        writer.name("meetingId")
        stringAdapter.toJson(writer, value_.meetingId)
        writer.name("passcode")
        nullableStringAdapter.toJson(writer, value_.passcode)
        writer.endObject()
    }
}
