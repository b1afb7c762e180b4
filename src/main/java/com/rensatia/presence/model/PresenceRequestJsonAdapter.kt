/*
 * Moshi adapter that reads and writes a PresenceRequest as a JSON object whose only field is the
 * required deviceId string; unknown keys are skipped on read.
 */
package com.rensatia.presence.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class PresenceRequestJsonAdapter(moshi: Moshi) : JsonAdapter<PresenceRequest>() {
    private val options: JsonReader.Options = JsonReader.Options.of("deviceId")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
        emptySet(), "deviceId")

    override fun fromJson(reader: JsonReader): PresenceRequest {
        var result: PresenceRequest?
        reader.beginObject()
        var deviceId: String? = null
        while (reader.hasNext()) {
            // selectName returns -1 for names outside options and 0 for deviceId.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    deviceId = stringAdapter.fromJson(reader)
                    // An explicit null fails here, unlike a missing key, which fails only after
                    // the object ends.
                    if (deviceId == null) {
                        throw Util.unexpectedNull("deviceId", "deviceId", reader)
                    }
                }
            }
        }
        reader.endObject()
        // deviceId has no default, so an absent key throws instead of building a request.
        result = if (deviceId == null) {
            throw Util.missingProperty("deviceId", "deviceId", reader)
        } else {
            PresenceRequest(deviceId = deviceId)
        }
        return result
    }

    override fun toJson(writer: JsonWriter, value: PresenceRequest?) {
        // Null values are refused here; wrapping the adapter with nullSafe writes them as JSON
        // null instead.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("deviceId")
        stringAdapter.toJson(writer, value.deviceId)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(PresenceRequest)"
    }
}
