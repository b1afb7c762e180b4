package com.rensatia.inmeeting.socket.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * Auto-generated JSON adapter wrapper. Do not edit.
 */
class LiveMeetingUpdatePropsJsonAdapter(moshi: Moshi) : JsonAdapter<LiveMeetingUpdateProps>() {
    private val options: JsonReader.Options = JsonReader.Options.of("props")

    private val nullableLiveMeetingUpdateAdapter: JsonAdapter<LiveMeetingUpdate?> =
        moshi.adapter(LiveMeetingUpdate::class.java, emptySet(), "props")

    override fun fromJson(reader: JsonReader): LiveMeetingUpdateProps {
        reader.beginObject()

        var propsValue: LiveMeetingUpdate? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> propsValue = nullableLiveMeetingUpdateAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // Khởi tạo LiveMeetingUpdateProps với đối tượng
        return LiveMeetingUpdateProps(propsValue)
    }

    override fun toJson(writer: JsonWriter, value_: LiveMeetingUpdateProps?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("props")

        // Sử dụng đối tượng LiveMeetingUpdate? để ghi JSON
        nullableLiveMeetingUpdateAdapter.toJson(writer, value_.props)

        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(LiveMeetingUpdateProps)"
}
