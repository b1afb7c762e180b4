/*
 * Converts SipPairingRequest to and from a JSON object through Moshi. fromJson reads each key once
 * against the options table, fills local slots, skips unknown keys and then builds the request.
 * toJson writes both fields in a fixed order with the same string adapters.
 */
package com.rensatia.inmeeting.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

@Suppress("unused", "UNUSED_PARAMETER")
class SipPairingRequestJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SipPairingRequest>() {
    /**
     * The key order here sets the indexes that selectName returns: 0 is endpointType, 1 is
     * endpointName, and -1 is any other key.
     */
    private val options: JsonReader.Options =
            JsonReader.Options.of("endpointType", "endpointName")

    private val stringAdapter: JsonAdapter<String> =
            moshi.adapter(String::class.java, emptySet(), "endpointType")

    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java, emptySet(), "endpointName")

    override fun fromJson(reader: JsonReader): SipPairingRequest {
        reader.beginObject()
        var endpointType: String? = null
        var endpointName: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null for endpointType throws at once. A repeated key overwrites
                // the earlier value, so the last one wins.
                0 -> endpointType = stringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("endpointType", "endpointType", reader)
                // endpointName may be null or absent, and either way it stays null.
                1 -> endpointName = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A missing endpointType is only caught after the whole object is read, so
        // {"endpointName":"a"} fails here with a missing-property error.
        return SipPairingRequest(
            endpointType = endpointType ?: throw Util.missingProperty("endpointType", "endpointType",
                    reader),
            endpointName = endpointName
        )
    }

    override fun toJson(writer: JsonWriter, value_: SipPairingRequest?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("endpointType")
        stringAdapter.toJson(writer, value_.endpointType)
        writer.name("endpointName")
        nullableStringAdapter.toJson(writer, value_.endpointName)
        writer.endObject()
    }

    override fun toString(): String = buildString(39) { append("GeneratedJsonAdapter(").append("SipPairingRequest").append(')') }
}
