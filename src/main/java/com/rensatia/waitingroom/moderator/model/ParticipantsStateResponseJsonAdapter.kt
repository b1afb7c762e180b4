/*
 * Converts ParticipantsStateResponse to and from JSON, reading keys through a fixed name table and
 * handing each value to a per-type adapter taken from the Moshi instance at construction. The
 * nested participant object goes whole to the WaitingRoomParticipant adapter, so that adapter's
 * own parsing rules apply inside this one. All three fields are required: an explicit null fails
 * where it is read, and a missing key fails when the object is built after endObject.
 */
package com.rensatia.waitingroom.moderator.model

import com.rensatia.waitingroom.model.WaitingRoomParticipant
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ParticipantsStateResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ParticipantsStateResponse>() {
    /**
     * Positions 0, 1 and 2 must match the branches of the when in fromJson.
     */
    private val options: JsonReader.Options =
            JsonReader.Options.of("seamEndpointGuid", "statusCode", "participant")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "seamEndpointGuid")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java,
            emptySet(), "statusCode")

    /**
     * Resolved once at construction and reused by every fromJson and toJson call.
     */
    private val waitingRoomParticipantAdapter: JsonAdapter<WaitingRoomParticipant> =
            moshi.adapter(WaitingRoomParticipant::class.java, emptySet(), "participant")

    override fun fromJson(reader: JsonReader): ParticipantsStateResponse {
        var seamEndpointGuid: String? = null
        var statusCode: Long? = null
        var participant: WaitingRoomParticipant? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> seamEndpointGuid = stringAdapter.fromJson(reader) ?: throw
                    Util.unexpectedNull("seamEndpointGuid", "seamEndpointGuid", reader)
                1 -> statusCode = longAdapter.fromJson(reader) ?: throw
                    Util.unexpectedNull("statusCode", "statusCode", reader)
                // A nested JSON null throws here instead of leaving participant unset, so the
                // missing-property check below never sees it.
                2 -> participant = waitingRoomParticipantAdapter.fromJson(reader) ?: throw
                    Util.unexpectedNull("participant", "participant", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return ParticipantsStateResponse(
                seamEndpointGuid = seamEndpointGuid ?: throw
                    Util.missingProperty("seamEndpointGuid", "seamEndpointGuid", reader),
                statusCode = statusCode ?: throw
                    Util.missingProperty("statusCode", "statusCode", reader),
                participant = participant ?: throw
                    Util.missingProperty("participant", "participant", reader)
        )
    }

    /**
     * Writing a null value throws; wrapping this adapter with nullSafe() writes JSON null instead.
     */
    override fun toJson(writer: JsonWriter, value_: ParticipantsStateResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("seamEndpointGuid")
        stringAdapter.toJson(writer, value_.seamEndpointGuid)
        writer.name("statusCode")
        longAdapter.toJson(writer, value_.statusCode)
        writer.name("participant")
        waitingRoomParticipantAdapter.toJson(writer, value_.participant)
        writer.endObject()
    }

    /**
     * Capacity 47 is the exact length: 21 for the prefix, 25 for the type name, 1 for the closing
     * parenthesis.
     */
    override fun toString(): String = buildString(47) {
        append("GeneratedJsonAdapter(").append("ParticipantsStateResponse").append(')') }
}
