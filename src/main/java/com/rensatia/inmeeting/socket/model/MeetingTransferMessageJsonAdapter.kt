package com.rensatia.inmeeting.socket.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * Auto-generated JSON adapter. Do not edit.
 */
class MeetingTransferMessageJsonAdapter(moshi: Moshi) : JsonAdapter<MeetingTransferMessage>() {
    // options
    private val options: JsonReader.Options =
        JsonReader.Options.of("newMeetingId", "newMeetingAccessToken", "meta", "reason", "guid")

    // String
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "newMeetingId")

    // Meta
    private val nullableMetaAdapter: JsonAdapter<Meta?> =
        moshi.adapter(Meta::class.java, emptySet(), "meta")

    override fun fromJson(reader: JsonReader): MeetingTransferMessage {
        reader.beginObject()
        var newMeetingId: String? = null
        var newMeetingAccessToken: String? = null
        var meta: Meta? = null
        var reason: String? = null
        var guid: String? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> newMeetingId = nullableStringAdapter.fromJson(reader)
                1 -> newMeetingAccessToken = nullableStringAdapter.fromJson(reader)
                2 -> meta = nullableMetaAdapter.fromJson(reader)
                3 -> reason = nullableStringAdapter.fromJson(reader)
                4 -> guid = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return MeetingTransferMessage(newMeetingId, newMeetingAccessToken, meta, reason, guid)
    }

    override fun toJson(writer: JsonWriter, value_: MeetingTransferMessage?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("newMeetingId")
        nullableStringAdapter.toJson(writer, value_.newMeetingId)
        writer.name("newMeetingAccessToken")
        nullableStringAdapter.toJson(writer, value_.newMeetingAccessToken)
        writer.name("meta")
        nullableMetaAdapter.toJson(writer, value_.meta)
        writer.name("reason")
        nullableStringAdapter.toJson(writer, value_.reason)
        writer.name("guid")
        nullableStringAdapter.toJson(writer, value_.guid)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(MeetingTransferMessage)"
}
