/*
 * Reads and writes GuidAssigned as a JSON object with the keys "guid", "meetingGuid" and
 * "seamGuid", which all share one nullable string adapter from the Moshi instance. Reading matches
 * each name against the prepared options, fills the matching local and skips unknown entries with
 * their values. Writing emits the three keys in a fixed order.
 */
package com.rensatia.inmeeting.socket.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class GuidAssignedJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<GuidAssigned>() {
    /**
     * The option order fixes the indices selectName returns (0 guid, 1 meetingGuid, 2 seamGuid),
     * so the when branches below must stay in step with it.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("guid", "meetingGuid", "seamGuid")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "guid",
        )

    override fun fromJson(reader: JsonReader): GuidAssigned {
        var guid: String? = null
        var meetingGuid: String? = null
        var seamGuid: String? = null

        reader.beginObject()
        // Keys absent from the input stay null, and a key seen twice keeps its last value.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 ->
                    guid = nullableStringAdapter.fromJson(reader)

                1 ->
                    meetingGuid = nullableStringAdapter.fromJson(reader)

                2 ->
                    seamGuid = nullableStringAdapter.fromJson(reader)

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return GuidAssigned(
            guid,
            meetingGuid,
            seamGuid,
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value_: GuidAssigned?,
    ) {
        // Null input throws, so callers that need null support wrap the adapter with nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("guid")
        nullableStringAdapter.toJson(writer, value_.guid)
        writer.name("meetingGuid")
        nullableStringAdapter.toJson(writer, value_.meetingGuid)
        writer.name("seamGuid")
        nullableStringAdapter.toJson(writer, value_.seamGuid)
        writer.endObject()
    }

    override fun toString(): String =
        buildString(34) {
            append("GeneratedJsonAdapter(").append("GuidAssigned").append(')')
        }
}
