/*
 * Converts ParticipantsStateRequest to and from a JSON object with Moshi's streaming reader and
 * writer. Reading matches each key against a fixed name table, keeps the values in local nullable
 * slots, and builds the object only after the closing brace. Writing emits both fields in a fixed
 * order through one shared string adapter.
 */
package com.rensatia.waitingroom.moderator.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ParticipantsStateRequestJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ParticipantsStateRequest>() {
    /**
     * Positions 0 and 1 here are the branches matched in fromJson, so reordering these names means
     * reordering those branches.
     */
    private val options: JsonReader.Options =
            JsonReader.Options.of("seamEndpointGuid", "status")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "seamEndpointGuid")

    override fun fromJson(reader: JsonReader): ParticipantsStateRequest {
        var seamEndpointGuid: String? = null
        var status: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A key repeated in the input overwrites the earlier value, while an explicit JSON
                // null fails at once instead of counting as absent.
                0 -> seamEndpointGuid = stringAdapter.fromJson(reader) ?: throw
                    Util.unexpectedNull("seamEndpointGuid", "seamEndpointGuid", reader)
                1 -> status = stringAdapter.fromJson(reader) ?: throw
                    Util.unexpectedNull("status", "status", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Absence is checked only here, after endObject, so an object lacking status fails even
        // when seamEndpointGuid was read.
        return ParticipantsStateRequest(
                seamEndpointGuid = seamEndpointGuid ?: throw
                    Util.missingProperty("seamEndpointGuid", "seamEndpointGuid", reader),
                status = status ?: throw Util.missingProperty("status", "status", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: ParticipantsStateRequest?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("seamEndpointGuid")
        stringAdapter.toJson(writer, value_.seamEndpointGuid)
        writer.name("status")
        stringAdapter.toJson(writer, value_.status)
        writer.endObject()
    }

    /**
     * Capacity 46 is the exact length: 21 for the prefix, 24 for the type name, 1 for the closing
     * parenthesis.
     */
    override fun toString(): String = buildString(46) {
        append("GeneratedJsonAdapter(").append("ParticipantsStateRequest").append(')') }
}
