/*
 * Converts VideoShareInfo to and from a JSON object with two required string properties, eventName
 * and eventBody, using one shared string adapter for both. fromJson accepts the names in any
 * order, skips unknown ones and builds the object only after endObject. toJson writes both names
 * in a fixed order.
 */
package com.rensatia.inmeeting.content.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/** Moshi adapter for [VideoShareInfo]. */
public class VideoShareInfoJsonAdapter(moshi: Moshi) : JsonAdapter<VideoShareInfo>() {
    /**
     * Index 0 is eventName and index 1 is eventBody, matching the branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("eventName", "eventBody")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "eventName"
    )

    public override fun fromJson(reader: JsonReader): VideoShareInfo {
        var eventName: String? = null
        var eventBody: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null fails at once with unexpectedNull; a missing name fails
                // after the object ends with missingProperty.
                0 -> eventName = stringAdapter.fromJson(reader) ?:
                    throw Util.unexpectedNull("eventName", "eventName", reader)
                1 -> eventBody = stringAdapter.fromJson(reader) ?:
                    throw Util.unexpectedNull("eventBody", "eventBody", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // There are no defaults, so the primary constructor is called directly, with no mask or
        // reflection.
        return VideoShareInfo(
            eventName = eventName ?: throw Util.missingProperty("eventName", "eventName", reader),
            eventBody = eventBody ?: throw Util.missingProperty("eventBody", "eventBody", reader)
        )
    }

    /**
     * A null value throws instead of being written as JSON null.
     */
    public override fun toJson(writer: JsonWriter, value_: VideoShareInfo?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("eventName")
        stringAdapter.toJson(writer, value_.eventName)
        writer.name("eventBody")
        stringAdapter.toJson(writer, value_.eventBody)
        writer.endObject()
    }

    /**
     * The capacity of 36 equals the length of GeneratedJsonAdapter(VideoShareInfo).
     */
    public override fun toString(): String = buildString(36) { append("GeneratedJsonAdapter(").
append("VideoShareInfo").append(')') }
}
