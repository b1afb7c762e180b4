/*
 * Parses and writes EndPointLeftProps as an object whose single "props" key holds a
 * MeetingDisconnectUpdateMessage, with the nested object delegated to the adapter Moshi supplies
 * for that type. The field is required. fromJson collects it in a nullable local while scanning
 * and throws missingProperty after endObject if the key never appeared.
 */
package com.rensatia.inmeeting.socket.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class EndPointLeftPropsJsonAdapter(
    moshi: Moshi
) : JsonAdapter<EndPointLeftProps>() {
    private val options: JsonReader.Options = JsonReader.Options.of("props")

    private val meetingDisconnectUpdateMessageAdapter: JsonAdapter<MeetingDisconnectUpdateMessage> =
        moshi.adapter(MeetingDisconnectUpdateMessage::class.java, emptySet(), "props")

    override fun fromJson(reader: JsonReader): EndPointLeftProps {
        var props: MeetingDisconnectUpdateMessage? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A present but null props fails here with unexpectedNull. That is a separate
                // error from the missingProperty thrown below for an absent key.
                0 -> props = meetingDisconnectUpdateMessageAdapter.fromJson(reader) ?: throw Util.unexpectedNull("props", "props", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return EndPointLeftProps(
            props = props ?: throw Util.missingProperty("props", "props", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: EndPointLeftProps?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("props")
        meetingDisconnectUpdateMessageAdapter.toJson(writer, value_.props)
        writer.endObject()
    }

    override fun toString(): String = buildString(41) {
            append("GeneratedJsonAdapter(").append("EndPointLeftProps").append(')') }
}
