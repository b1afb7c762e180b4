package com.rensatia.inmeeting.socket.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * Auto-generated JSON adapter. Do not edit.
 */
class MeetingDisconnectUpdateMessageJsonAdapter(moshi: Moshi) :
    JsonAdapter<MeetingDisconnectUpdateMessage>() {
    // options
    private val options: JsonReader.Options =
        JsonReader.Options.of("disconnectMessageCode")

    // String
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "disconnectMessageCode")

    override fun fromJson(reader: JsonReader): MeetingDisconnectUpdateMessage {
        reader.beginObject()
        var disconnectMessageCode: String? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    disconnectMessageCode = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "disconnectMessageCode",
                            "disconnectMessageCode",
                            reader
                        )
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return MeetingDisconnectUpdateMessage(
            disconnectMessageCode = disconnectMessageCode
                ?: throw Util.missingProperty(
                    "disconnectMessageCode",
                    "disconnectMessageCode",
                    reader
                )
        )
    }

    override fun toJson(writer: JsonWriter, value_: MeetingDisconnectUpdateMessage?) {
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }
        writer.beginObject()
        writer.name("disconnectMessageCode")
        stringAdapter.toJson(writer, value_.disconnectMessageCode)

        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(MeetingDisconnectUpdateMessage)"
}
