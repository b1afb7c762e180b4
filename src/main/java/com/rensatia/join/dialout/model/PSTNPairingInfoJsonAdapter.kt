/*
 * Converts PSTNPairingInfo to and from a JSON object, mapping the JSON name seamEndpointGuid onto
 * the property participantGuid. pairingCode and endpointName may be absent or null.
 * participantGuid and connectionGuid must be present and non-null: an explicit null throws inside
 * the read loop, and a missing key throws after the object ends. Unknown names are skipped, and
 * toJson writes all four names in a fixed order.
 */
package com.rensatia.join.dialout.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class PSTNPairingInfoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<PSTNPairingInfo>() {
    /**
     * Indexes 0 to 3 match the when branches in fromJson, and index 1 is the JSON name, not the
     * property name.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "pairingCode",
            "seamEndpointGuid",
            "connectionGuid",
            "endpointName",
        )

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "pairingCode")

    /**
     * Declared non-null, yet its fromJson result is still null-checked below, because a JSON null
     * reaches it.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "participantGuid")

    override fun toString(): String = "GeneratedJsonAdapter(PSTNPairingInfo)"

    override fun fromJson(reader: JsonReader): PSTNPairingInfo {
        var pairingCode: String? = null
        var participantGuid: String? = null
        var connectionGuid: String? = null
        var endpointName: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> pairingCode = nullableStringAdapter.fromJson(reader)

                // An explicit null fails at once, and the error names both participantGuid and
                // seamEndpointGuid.
                1 -> participantGuid =
                    stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "participantGuid",
                        "seamEndpointGuid",
                        reader,
                    )

                2 -> connectionGuid =
                    stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "connectionGuid",
                        "connectionGuid",
                        reader,
                    )

                3 -> endpointName = nullableStringAdapter.fromJson(reader)

                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Required keys that never appeared fail here, after the whole object is consumed; for
        // example, the input with only connectionGuid set throws on participantGuid.
        return PSTNPairingInfo(
            pairingCode = pairingCode,
            participantGuid =
                participantGuid ?: throw Util.missingProperty(
                    "participantGuid",
                    "seamEndpointGuid",
                    reader,
                ),
            connectionGuid =
                connectionGuid ?: throw Util.missingProperty(
                    "connectionGuid",
                    "connectionGuid",
                    reader,
                ),
            endpointName = endpointName,
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value_: PSTNPairingInfo?,
    ) {
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values.",
            )
        }
        writer.beginObject()
        writer.name("pairingCode")
        nullableStringAdapter.toJson(writer, value_.pairingCode)
        // Uses the JSON name seamEndpointGuid so output reads back through fromJson.
        writer.name("seamEndpointGuid")
        stringAdapter.toJson(writer, value_.participantGuid)
        writer.name("connectionGuid")
        stringAdapter.toJson(writer, value_.connectionGuid)
        writer.name("endpointName")
        nullableStringAdapter.toJson(writer, value_.endpointName)
        writer.endObject()
    }
}
