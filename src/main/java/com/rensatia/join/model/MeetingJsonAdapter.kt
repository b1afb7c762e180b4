/*
 * Converts a meeting JSON object to and from Meeting using Moshi's streaming reader and writer,
 * with delegate adapters fetched once at construction. fromJson gathers each key into a local
 * nullable variable and builds Meeting after the object closes. endpointUri and sipUri may be
 * absent or null; every other key is required and non-null. The property meetingId travels under
 * the JSON key meetingNumericId in both directions, so renaming either side alone breaks the round
 * trip.
 */
package com.rensatia.join.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class MeetingJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Meeting>() {
    /**
     * Indices here are the branch numbers in fromJson; index 2 is meetingNumericId, which feeds
     * the meetingId variable.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "isModerator", "leaderId", "meetingNumericId", "id", "meetingUri", "endpointUri", "sipUri",
        "endpointUriSet"
    )

    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.java, emptySet(), "isModerator")

    /**
     * leaderId is read through Moshi's Long handling, which rejects a JSON number with a fraction
     * or outside the Long range instead of truncating it.
     */
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType, emptySet(),
        "leaderId")

    /**
     * One String adapter serves meetingNumericId, id and meetingUri; the non-null rule for each is
     * enforced by the elvis checks in fromJson, not by the adapter.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "meetingId")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "endpointUri")

    private val listOfStringAdapter: JsonAdapter<List<String>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java),
            emptySet(),
            "endpointUriSet")

    /**
     * An explicit null on a required key throws inside the loop, while a required key that never
     * appears throws when Meeting is built below. Repeated keys keep the last value.
     */
    override fun fromJson(reader: JsonReader): Meeting {
        var isModerator: Boolean? = null
        var leaderId: Long? = null
        var meetingId: String? = null
        var id: String? = null
        var meetingUri: String? = null
        var endpointUri: String? = null
        var sipUri: String? = null
        var endpointUriSet: List<String>? = null
        reader.beginObject()

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> isModerator = booleanAdapter.fromJson(reader) ?: throw
                    Util.unexpectedNull("isModerator", "isModerator", reader)
                1 -> leaderId = longAdapter.fromJson(reader) ?: throw
                    Util.unexpectedNull("leaderId", "leaderId", reader)
                // The error names both the property (meetingId) and the JSON key
                // (meetingNumericId), so a failure can be traced from either side.
                2 -> meetingId = stringAdapter.fromJson(reader) ?: throw
                    Util.unexpectedNull("meetingId", "meetingNumericId", reader)
                3 -> id = stringAdapter.fromJson(reader) ?: throw
                    Util.unexpectedNull("id", "id", reader)
                4 -> meetingUri = stringAdapter.fromJson(reader) ?: throw
                    Util.unexpectedNull("meetingUri", "meetingUri", reader)
                // endpointUri and sipUri accept null, so an absent key and an explicit null both
                // give null and never raise.
                5 -> endpointUri = nullableStringAdapter.fromJson(reader)
                6 -> sipUri = nullableStringAdapter.fromJson(reader)
                7 -> endpointUriSet = listOfStringAdapter.fromJson(reader) ?: throw
                    Util.unexpectedNull("endpointUriSet_", "endpointUriSet", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }

        reader.endObject()
        // The missing-key checks run in argument order, so when several keys are absent, the error
        // reports the first one, e.g. isModerator before leaderId.
        return Meeting(
            isModerator = isModerator ?: throw Util.missingProperty("isModerator",
                "isModerator",
                reader),
            leaderId = leaderId ?: throw Util.missingProperty("leaderId", "leaderId", reader),
            meetingId = meetingId ?: throw Util.missingProperty("meetingId",
                "meetingNumericId",
                reader),
            id = id ?: throw Util.missingProperty("id", "id", reader),
            meetingUri = meetingUri ?: throw Util.missingProperty("meetingUri",
                "meetingUri",
                reader),
            endpointUri = endpointUri,
            sipUri = sipUri,
            endpointUriSet = endpointUriSet ?: throw Util.missingProperty("endpointUriSet_",
                "endpointUriSet",
                reader),
        )
    }

    /**
     * Writes the eight keys in options order and names the third one meetingNumericId, matching
     * what fromJson reads back.
     */
    override fun toJson(writer: JsonWriter, value: Meeting?) {
        value ?: throw NullPointerException(
            "value_ was null! Wrap in .nullSafe() to write nullable values." )
        writer.beginObject()
        writer.name("isModerator")
        booleanAdapter.toJson(writer, value.isModerator)
        writer.name("leaderId")
        longAdapter.toJson(writer, value.leaderId)
        writer.name("meetingNumericId")
        stringAdapter.toJson(writer, value.meetingId)
        writer.name("id")
        stringAdapter.toJson(writer, value.id)
        writer.name("meetingUri")
        stringAdapter.toJson(writer, value.meetingUri)
        writer.name("endpointUri")
        // A null endpointUri or sipUri is written as JSON null; whether its key stays depends on
        // the writer's serializeNulls setting.
        nullableStringAdapter.toJson(writer, value.endpointUri)
        writer.name("sipUri")
        nullableStringAdapter.toJson(writer, value.sipUri)
        writer.name("endpointUriSet")
        listOfStringAdapter.toJson(writer, value.endpointUriSet)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(Meeting)"
}
