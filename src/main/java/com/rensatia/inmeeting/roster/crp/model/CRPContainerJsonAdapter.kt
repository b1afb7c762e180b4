/*
 * Converts CRPContainer to and from a JSON object with one key, clientRosterProperties, and hands
 * the nested value to the ClientRosterProperties adapter that Moshi supplies at construction.
 */
package com.rensatia.inmeeting.roster.crp.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * Generated JSON adapter for CRPContainer
 */
class CRPContainerJsonAdapter(
    moshi: Moshi
) : JsonAdapter<CRPContainer>() {

    private val options: JsonReader.Options =
        JsonReader.Options.of("clientRosterProperties")

    private val clientRosterPropertiesAdapter: JsonAdapter<ClientRosterProperties> =
        moshi.adapter<ClientRosterProperties>(
            ClientRosterProperties::class.java,
            emptySet(),
            "clientRosterProperties"
        )

    override fun toString(): String = "GeneratedJsonAdapter(CRPContainer)"

    override fun fromJson(reader: JsonReader): CRPContainer {
        reader.beginObject()
        var clientRosterProperties: ClientRosterProperties? = null
        while (reader.hasNext()) {
            // selectName returns 0 for the known key and -1 for any other. Unknown keys are
            // skipped along with their values, so extra fields don't break parsing, and a repeated
            // key overwrites the earlier value.
            when (reader.selectName(options)) {
                // An explicit JSON null for this key throws instead of leaving the field unset.
                0 -> clientRosterProperties =
                    clientRosterPropertiesAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "clientRosterProperties",
                        "clientRosterProperties",
                        reader
                    )
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A missing key throws a missing-property error only after the object has been closed.
        return CRPContainer(
            clientRosterProperties = clientRosterProperties
                ?: throw Util.missingProperty(
                    "clientRosterProperties",
                    "clientRosterProperties",
                    reader
                )
        )
    }

    override fun toJson(writer: JsonWriter, value: CRPContainer?) {
        // A null container is rejected, so callers must wrap the adapter with nullSafe to write
        // null.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("clientRosterProperties")
        clientRosterPropertiesAdapter.toJson(writer, value.clientRosterProperties)
        writer.endObject()
    }
}
