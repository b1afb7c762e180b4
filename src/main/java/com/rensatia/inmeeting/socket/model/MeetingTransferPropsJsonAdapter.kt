package com.rensatia.inmeeting.socket.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * Auto-generated JSON adapter wrapper. Do not edit.
 */
class MeetingTransferPropsJsonAdapter(moshi: Moshi) : JsonAdapter<MeetingTransferProps>() {
    // options
    private val options: JsonReader.Options = JsonReader.Options.of("props")

    // MeetingTransferMessage
    private val meetingTransferMessageAdapter: JsonAdapter<MeetingTransferMessage> =
        moshi.adapter(MeetingTransferMessage::class.java, emptySet(), "props")

    override fun fromJson(reader: JsonReader): MeetingTransferProps {
        reader.beginObject()

        var props: MeetingTransferMessage? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> props = meetingTransferMessageAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("props", "props", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return MeetingTransferProps(props = props ?: throw Util.missingProperty("props", "props", reader))
    }

    override fun toJson(writer: JsonWriter, value_: MeetingTransferProps?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("props")
        meetingTransferMessageAdapter.toJson(writer, value_.props)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(MeetingTransferProps)"
}
