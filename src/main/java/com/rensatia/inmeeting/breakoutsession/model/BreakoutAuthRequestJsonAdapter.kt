/*
 * Converts BreakoutAuthRequest to and from a three-key JSON object for Moshi. One String adapter,
 * taken from the Moshi instance at construction, reads and writes every field. fromJson fills
 * nullable locals and builds the object only after the closing brace is consumed, so a missing key
 * is reported only once the whole object has been read.
 */
package com.rensatia.inmeeting.breakoutsession.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class BreakoutAuthRequestJsonAdapter(
    moshi: Moshi
) : JsonAdapter<BreakoutAuthRequest>() {
    /**
     * selectName returns a key's position in this list, so reordering it without changing the when
     * branches would put values into the wrong fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("meetingAccessToken",
        "role",
        "seamGuid")

    /**
     * One adapter serves role and seamGuid as well; the name passed here is used only for error
     * reporting.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "meetingAccessToken")

    /**
     * The capacity 41 equals the length of the result: 21 for GeneratedJsonAdapter( plus 19 for
     * the class name plus 1 for the closing parenthesis.
     */
    public override fun toString(): String = buildString(41) {
            append("GeneratedJsonAdapter(").append("BreakoutAuthRequest")
                append(')') }

    public override fun fromJson(reader: JsonReader): BreakoutAuthRequest {
        var meetingAccessToken: String? = null
        var role: String? = null
        var seamGuid: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // An explicit JSON null for a known key throws at once, while an absent key is caught
            // only after the loop; a repeated key keeps its last value.
            when (reader.selectName(options)) {
                0 -> meetingAccessToken =
                    stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("meetingAccessToken", "meetingAccessToken", reader)
                1 -> role =
                    stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("role", "role", reader)
                2 -> seamGuid =
                    stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("seamGuid", "seamGuid", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A local that is still null means its key never appeared, so missingProperty reports that
        // key along with the reader's path.
        return BreakoutAuthRequest(
            meetingAccessToken = meetingAccessToken ?:
                    throw Util.missingProperty("meetingAccessToken", "meetingAccessToken", reader),
            role = role ?: throw Util.missingProperty("role", "role", reader),
            seamGuid = seamGuid ?: throw Util.missingProperty("seamGuid", "seamGuid", reader)
        )
    }

    /**
     * Writes all three keys in fixed order; callers needing null output must wrap this adapter
     * with nullSafe.
     */
    public override fun toJson(writer: JsonWriter, value_: BreakoutAuthRequest?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("meetingAccessToken")
        stringAdapter.toJson(writer, value_.meetingAccessToken)
        writer.name("role")
        stringAdapter.toJson(writer, value_.role)
        writer.name("seamGuid")
        stringAdapter.toJson(writer, value_.seamGuid)
        writer.endObject()
    }
}
