/*
 * Converts BreakoutAuthResponse to and from a JSON object with one integer key and three string
 * keys for Moshi. An Int adapter and one shared String adapter come from the Moshi instance at
 * construction. fromJson routes each value by its name's position in options into a nullable
 * local, then calls the constructor after the object closes. toJson writes the keys back in that
 * same order, and unknown keys are skipped when reading rather than rejected.
 */
package com.rensatia.inmeeting.breakoutsession.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class BreakoutAuthResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<BreakoutAuthResponse>() {
    /**
     * Branch indexes in fromJson depend on this order: expiresIn is 0 and participantId is 3.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("expiresIn",
        "token",
        "sessionId",
        "participantId")

    /**
     * expiresIn goes through Moshi's int reading, so for example 3600 parses while 1.5 fails.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
        "expiresIn")

    /**
     * This single adapter reads and writes token, sessionId and participantId alike.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "token")

    /**
     * Capacity 42 is 21 for GeneratedJsonAdapter( plus 20 for the class name plus 1 for the
     * parenthesis.
     */
    public override fun toString(): String = buildString(42) {
            append("GeneratedJsonAdapter(").append("BreakoutAuthResponse")
                append(')') }

    public override fun fromJson(reader: JsonReader): BreakoutAuthResponse {
        var expiresIn: Int? = null
        var token: String? = null
        var sessionId: String? = null
        var participantId: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Any known key given an explicit null throws immediately, naming that key; a key seen
            // twice keeps the later value.
            when (reader.selectName(options)) {
                0 -> expiresIn =
                    intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("expiresIn", "expiresIn", reader)
                1 -> token =
                    stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("token", "token", reader)
                2 -> sessionId = stringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("sessionId", "sessionId", reader)
                3 -> participantId = stringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("participantId", "participantId", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Absent keys are checked in constructor-argument order, so when both expiresIn and token
        // are missing, the error names expiresIn.
        return BreakoutAuthResponse(
            expiresIn = expiresIn ?: throw Util.missingProperty("expiresIn", "expiresIn", reader),
            token = token ?: throw Util.missingProperty("token", "token", reader),
            sessionId = sessionId ?: throw Util.missingProperty("sessionId", "sessionId", reader),
            participantId = participantId ?: throw Util.missingProperty("participantId",
                    "participantId", reader)
        )
    }

    /**
     * Passing null throws NullPointerException unless this adapter is wrapped with nullSafe; keys
     * are written in options order, so reading the output back restores the same object.
     */
    public override fun toJson(writer: JsonWriter, value_: BreakoutAuthResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("expiresIn")
        intAdapter.toJson(writer, value_.expiresIn)
        writer.name("token")
        stringAdapter.toJson(writer, value_.token)
        writer.name("sessionId")
        stringAdapter.toJson(writer, value_.sessionId)
        writer.name("participantId")
        stringAdapter.toJson(writer, value_.participantId)
        writer.endObject()
    }
}
